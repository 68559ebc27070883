// Stand-in for play-services-auth com.google.android.gms.auth.api.signin.GoogleSignIn (not served).
// getClient makes a GoogleSignInClient; getSignedInAccountFromIntent reads the result Intent through
// Auth.GoogleSignInApi and answers with an already completed Task: the local test account (idToken
// "local-test-google-...") or an ApiException carrying the failure status.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result == null) {
            return Tasks.forException(ApiExceptionUtil.fromStatus(Status.RESULT_INTERNAL_ERROR));
        }
        GoogleSignInAccount account = result.getSignInAccount();
        if (!result.getStatus().isSuccess() || account == null) {
            return Tasks.forException(ApiExceptionUtil.fromStatus(result.getStatus()));
        }
        return Tasks.forResult(account);
    }
}
