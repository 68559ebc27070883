// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (the SDK is not served).
// logInWithReadPermissions starts a plain Intent (action com.facebook.stand-in.LOGIN, the permissions as an extra)
// for result with the SDK's login request code 64206; nothing answers it on its own, a test delivers the result.
// When the app passes that result to CallbackManager.onActivityResult, the registered FacebookCallback gets:
// RESULT_OK -> onSuccess with a LOCAL TEST IDENTITY, AccessToken "local-test-facebook-1001" (user id 1001, or the
// result Intent's "user_id" extra) granting the permissions asked for, which the API stand-in's OAuth login accepts;
// RESULT_CANCELED -> onCancel; any other code -> onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class LoginManager {
    private static final String TAG = "FacebookLoginStandIn";
    private static final String ACTION_LOGIN = "com.facebook.stand-in.LOGIN";
    private static final LoginManager INSTANCE = new LoginManager();

    private List<String> pendingPermissions = new ArrayList<>();

    LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(loginIntent(permissions), CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(loginIntent(permissions), CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    private Intent loginIntent(Collection<String> permissions) {
        pendingPermissions = permissions == null ? new ArrayList<>() : new ArrayList<>(permissions);
        Log.i(TAG, "login asked for " + pendingPermissions);
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(pendingPermissions));
        return intent;
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_OK) {
            String userId = data == null ? null : data.getStringExtra("user_id");
            if (TextUtils.isEmpty(userId)) {
                userId = "1001";
            }
            AccessToken token = new AccessToken("local-test-facebook-" + userId, "local-test-app", userId,
                    pendingPermissions);
            Log.i(TAG, "logged in local test user " + userId);
            callback.onSuccess(new LoginResult(token, new HashSet<>(pendingPermissions), Collections.emptySet()));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i(TAG, "login cancelled");
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Login failed with result code " + resultCode));
        }
        return true;
    }
}
