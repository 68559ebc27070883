/*
 * Shows a full-screen login prompt offering a login screen, Facebook sign-in and Google sign-in,
 * and hands any resulting token to a WelcomePresenter that reports back through onLoginSuccess.
 * onCreateView builds the binding and presenter, wires the clicks and starts a deferred deep-link
 * fetch. The fetched URI waits in deepLinkUri until a login succeeds and is then passed to
 * MainActivity. Both SDK sign-ins return through onActivityResult, which must see every result for
 * the Facebook callback to fire.
 */
package com.teltavik.manga.page.mine.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.kotlin.ui.mine.dialog.BaseDialogFragment;
import com.teltavik.manga.page.login.LoginActivity;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.welcome.mvp.WelcomePresenter;

import analytics.EventTracker2;
import app.device.util.ActivityNavigator;
import app.device.util.AppUtils;
import app.device.util.ToastUtils;
import app.databinding.DialogForceLoginBinding;
import app.dialogstyle.DialogStyles;
import feature.welcome.contract.WelcomeView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.Arrays;

public class ForceLoginDialog extends BaseDialogFragment implements WelcomeView {

    /**
     * Set by showLoading from the icon view; it stays null until the first showLoading, which is
     * why hideLoading checks it.
     */
    public AnimationDrawable loadingDrawable;
    public WelcomePresenter presenter;
    public DialogForceLoginBinding binding;
    /**
     * Created on the first Facebook attempt and reused afterwards; onActivityResult forwards
     * results to it only once it exists.
     */
    public CallbackManager callbackManager;
    /**
     * Stays null unless deferred app-link data arrives with a non-empty target; whatever it holds
     * when a login succeeds goes to MainActivity.
     */
    public Uri deepLinkUri;

    /**
     * Static accessors used from the anonymous Facebook callback; each simply calls through to the
     * given dialog.
     */
    public static void showLoadingFor(ForceLoginDialog forceLoginDialog) {
        forceLoginDialog.showLoading();
    }

    public static WelcomePresenter getPresenter(ForceLoginDialog forceLoginDialog) {
        return forceLoginDialog.presenter;
    }

    private void onDeepLinkLoaded(AppLinkData appLinkData) {
        // Null data, a null target or a target whose string form is empty leaves deepLinkUri
        // unchanged.
        if (appLinkData == null || appLinkData.getTargetUri() == null || TextUtils.isEmpty(appLinkData.getTargetUri().toString())) {
            return;
        }

        deepLinkUri = appLinkData.getTargetUri();
    }

    private void onDismissClicked(View view) {
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onLoginClicked(View view) {
        // Opens LoginActivity with no extras and closes this dialog, so the prompt does not return
        // on coming back.
        ActivityNavigator.launchActivity(requireContext(), LoginActivity.class, null);
        dismiss();
    }

    private void onFacebookClicked(View view) {
        loginWithFacebook();
    }

    private void onGoogleClicked(View view) {
        loginWithGoogle();
    }

    // Deferred deep link, handed to MainActivity after a successful login
    public final void fetchDeepLink() {
        try {
            // The link data arrives later through the callback; an exception thrown by the call
            // itself is caught and printed so view creation carries on.
            AppLinkData.fetchDeferredAppLinkData(requireContext(), appLinkData -> onDeepLinkLoaded(appLinkData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideLoading() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        binding.iconView.setVisibility(View.GONE);
    }

    public final void bindClickListeners() {
        // Both the container and logoView dismiss, loginButton opens LoginActivity, closeButton
        // starts Facebook login and backButton starts Google login.
        binding.container.setOnClickListener(view -> onDismissClicked(view));
        binding.logoView.setOnClickListener(view -> onCloseClicked(view));
        binding.loginButton.setOnClickListener(view -> onLoginClicked(view));
        binding.closeButton.setOnClickListener(view -> onFacebookClicked(view));
        binding.backButton.setOnClickListener(view -> onGoogleClicked(view));
    }

    public final void loginWithFacebook() {
        // Without the Facebook app the user gets a toast and no callback is registered.
        if (!AppUtils.isFacebookInstalled()) {
            ToastUtils.showAppToast(getString(R.string.you_have_not_install_the_app));
            return;
        }

        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // The callback is registered on the shared LoginManager on every attempt; on success it
        // shows loading and sends the access token to the presenter with login type 2.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException error) {
                LogUtils.e("facebook callback error " + error.getMessage());
            }

            @Override
            public void onSuccess(LoginResult result) {
                showLoadingFor(ForceLoginDialog.this);
                getPresenter(ForceLoginDialog.this).loginWithToken(result.getAccessToken().getToken(), 2);
            }

            @Override
            public void onCancel() {
                LogUtils.e("facebook callback cancel");
            }
        });
        // Asks for public_profile and email; the outcome comes back through onActivityResult,
        // which passes it to callbackManager to reach the callback above.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    public final void loginWithGoogle() {
        if (!AppUtils.isPlayStoreInstalled()) {
            ToastUtils.showAppToast(getString(R.string.you_have_not_install_the_app));
            return;
        }

        // The ID token requested for the web client ID is what onActivityResult later sends to the
        // presenter.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso);
        // onActivityResult matches on this same request code.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), 2457);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2457: result of the Google sign-in intent
        if (requestCode == 2457) {
            try {
                // Loading is shown before getResult, which throws ApiException when sign-in fails
                // or is cancelled; the catch hides loading so the spinner does not stay. A good
                // account's ID token goes out with login type 4.
                showLoading();
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String idToken = account.getIdToken();
                String email = account.getEmail();
                getPresenter(this).loginWithToken(idToken, 4);
            } catch (ApiException e) {
                String message = e.getMessage() + "| Statuscode :" + e.getStatusCode() + "  | Status :" + e.getStatus();
                hideLoading();
            }
        }

        // Runs for every request code, including 2457, because the branch above does not return.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogStyles.applyFullScreenStyle(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        BarUtils.setStatusBarVisibility(window, false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before bindClickListeners, showLoading or hideLoading, which all
        // use it; the presenter gets this dialog as its WelcomeView, so its results arrive in
        // onLoginSuccess.
        binding = DialogForceLoginBinding.inflate(inflater, container, false);

        presenter = new WelcomePresenter(this);
        bindClickListeners();
        fetchDeepLink();

        return binding.getRoot();
    }

    @Override
    public void onLoginSuccess(LoginResultBean resultBean, int loginType) {
        hideLoading();
        // Type 0 logs guest, 4 logs google and any other value logs facebook; a Facebook login,
        // sent with type 2, therefore logs facebook_logging.
        if (loginType == 0) {
            EventTracker2.logFlagEvent("logging", "guest");
        } else if (loginType == 4) {
            EventTracker2.logFlagEvent("logging", "google_logging");
        } else {
            EventTracker2.logFlagEvent("logging", "facebook_logging");
        }
        // deepLinkUri is still null here if the deferred link never arrived or had no target.
        MainActivity.start(requireContext(), resultBean.isRegister(), resultBean.getAwardBonus(), deepLinkUri);
        dismiss();
    }

    public final void showLoading() {
        binding.iconView.setVisibility(View.VISIBLE);
        // The cast needs the icon view's drawable to be an AnimationDrawable, otherwise it throws
        // ClassCastException; the reference is kept so hideLoading can stop it.
        loadingDrawable = (AnimationDrawable) binding.iconView.getDrawable();
        loadingDrawable.start();
    }
}
