/*
 * Drives the email login screen and keeps the login button enabled only while the inputs look
 * usable. On tap it checks the inputs again and hands valid credentials to the presenter. The
 * presenter answers through onLoginFailed, which routes selected codes to the email or password
 * tip, or through onLoginSuccess, which logs an event, marks the user logged in and opens the main
 * screen. One text watcher serves both fields; it is added in onCreate and removed in onDestroy.
 * Loading, message and error-view requests are passed on to LoadingDialogUtils.
 */
package com.teltavik.manga.page.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.teltavik.manga.R;
import app.config.ApiUrls;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import analytics.EventTracker2;
import app.device.util.ActivityNavigator;
import app.device.util.EmailValidator;
import app.device.util.ToastUtils;
import com.teltavik.manga.base.utils.UserUtils;
import app.base.mvp.LoadingDialogUtils;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import app.login.contract.LoginView;
import app.login.contract.LoginContract;
import com.teltavik.manga.page.login.mvp.LoginPresenter;
import com.teltavik.manga.page.main.MainActivity;

import com.gyf.immersionbar.ImmersionBar;

@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseMvpActivity<LoginView> implements LoginContract {

    @BindView(R.id.status_bar_view)
    public View statusBarView;

    @BindView(R.id.et_user_name)
    public EditText etUserName;

    @BindView(R.id.v_line_one)
    public View vLineOne;

    @BindView(R.id.et_password)
    public EditText etPassword;

    @BindView(R.id.v_line_two)
    public View vLineTwo;


    @BindView(R.id.tv_login)
    public TextView tvLogin;

    @BindView(R.id.tv_email_error_tip)
    public TextView tvEmailErrorTip;

    @BindView(R.id.tv_password_error_tip)
    public TextView tvPasswordErrorTip;


    @Override
    public EmptyErrorView getErrorView() {
        return LoadingDialogUtils.getErrorView(this);
    }

    @Override
    public LoginView createPresenter() {
        // This activity implements LoginContract, so the presenter gets it as the target for the
        // login result callbacks.
        return new LoginPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached after super.onCreate; etUserName and etPassword must already be non-null here
        // or these calls throw.
        etUserName.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);

        // Status bar setup
        ImmersionBar bar = this.immersionHelper.immersionBar;
        // The transparent status bar is applied by init. The show-bar flag is then set on the same
        // helper's bar and applied by a second init.
        bar.transparentStatusBar();
        bar.init();
        ImmersionBar shownBar = this.immersionHelper.immersionBar;
        shownBar.hideBar(BarHide.FLAG_SHOW_BAR);
        shownBar.init();
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields can be null here because the binding's unbind sets them to null; the checks
        // keep onDestroy from throwing in that case.
        if (etUserName != null) {
            etUserName.removeTextChangedListener(textWatcher);
        }
        if (etPassword != null) {
            etPassword.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_login);
    }

    /**
     * One instance is shared by both fields, so an edit in either field reruns the button check.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reapplies password masking to the password field on each edit, including edits to
            // the email field.
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // afterTextChanged runs once the new text is in place, so updateLoginButton reads the
            // current contents of both fields.
            notifyInputChanged(LoginActivity.this);
        }
    };



    public static void notifyInputChanged(LoginActivity loginActivity) {
        loginActivity.updateLoginButton();
    }


    /**
     * Enables the button only when the trimmed email is non-empty and the trimmed password is 6 to
     * 20 characters long. For example, "a" with "abcdef" enables it, while "abcde" or a
     * 21-character password disables it. Both underlines are reset on every call, but the tips are
     * hidden only in the enabled branch, so a shown tip stays visible while the input is still too
     * short.
     */
    public final void updateLoginButton() {
        String emailAddress = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        vLineOne.setBackgroundColor(Color.parseColor("#EDEDED"));
        vLineTwo.setBackgroundColor(Color.parseColor("#EDEDED"));
        if (TextUtils.isEmpty(emailAddress)
                || !(password.length() >= 6 && password.length() <= 20)) {
            tvLogin.setEnabled(false);
        } else {
            tvLogin.setEnabled(true);
            tvPasswordErrorTip.setVisibility(View.GONE);
            tvEmailErrorTip.setVisibility(View.GONE);
        }
    }


    /**
     * Checks in order and stops at the first failure: the email must pass EmailValidator, then the
     * trimmed password must be 6 to 20 characters. A failure shows its tip and recolors its
     * underline. Only when both pass does the presenter receive the email, an empty string and the
     * password.
     */
    public final void attemptLogin() {
        String emailAddress = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (!EmailValidator.isValidEmail(emailAddress)) {
            tvEmailErrorTip.setText(getString(R.string.app_email_is_incorrect));
            tvEmailErrorTip.setVisibility(View.VISIBLE);
            vLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.color_second_main));
        } else if (!(password.length() >= 6 && password.length() <= 20)) {
            tvPasswordErrorTip.setText(getString(R.string.app_password_is_not_compliant));
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            vLineTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.color_second_main));
        } else {
            mPresenter.onLoginRequest(emailAddress, "", password);
        }
    }

    @Override
    public void onLoginFailed(int code, String message) {
        // Code 1002004 goes to the email tip, and 1001001 or 1001003 to the password tip, each
        // with the given message and a recolored underline. Any other code is shown as a toast and
        // changes no field state.
        if (code == 1002004) {
            tvEmailErrorTip.setVisibility(View.VISIBLE);
            tvEmailErrorTip.setText(message);
            vLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.color_second_main));
        } else if (code == 1001001) {
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            tvPasswordErrorTip.setText(message);
            vLineTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.color_second_main));
        } else if (code == 1001003) {
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            tvPasswordErrorTip.setText(message);
            vLineTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.color_second_main));
        } else {
            ToastUtils.showToastText(message);
        }
    }

    @Override
    public void onLoginSuccess() {
        // The event is logged and the logged-in state set before the main screen is launched.
        EventTracker2.logFlagEvent("logging", "email_logging");
        UserUtils.onUserLoggedIn();
        ActivityNavigator.launchActivity(this, MainActivity.class, null);
    }

    @OnClick({
            R.id.tv_login,
            R.id.tv_forget_password,
            R.id.tv_register,
            R.id.tv_agreement,
            R.id.tv_privacy_policy,
    })
    public void onViewClicked(View view) {
        // A click that antiShakeUtils reports as fast is dropped, so a quick double tap cannot
        // call attemptLogin twice.
        if (antiShakeUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_login:
                attemptLogin();
                break;
            case R.id.tv_forget_password:
                // Passes the trimmed email under the key "Email" only when one has been typed;
                // otherwise the reset screen opens with a null bundle.
                if (!TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("Email", etUserName.getText().toString().trim());
                    ActivityNavigator.launchActivity(this, ResetPasswordSendMailActivity.class, mBundle);
                } else {
                    ActivityNavigator.launchActivity(this, ResetPasswordSendMailActivity.class, null);
                }

                break;
            case R.id.tv_register:
                ActivityNavigator.launchActivity(this, RegisterActivity.class, null);
                break;
            case R.id.tv_agreement:
                // Both legal pages open as fragments appended to ApiUrls.h5Url.
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/termsOfService");
                break;
            case R.id.tv_privacy_policy:
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/privacyPolicy");
                break;
        }
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.showDefaultEmptyView(this);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }

    @Override
    public void showMessage(int type) {
        LoadingDialogUtils.showMessageCode(this, type);
    }

    @Override
    public void showMessage(String message, int duration) {
        LoadingDialogUtils.showMessageFiltered(this, message, duration);
    }

    @Override
    public void showEmptyErrorView(String errCode, String errPrompt) {
        LoadingDialogUtils.showErrorView(this, errCode, errPrompt);
    }

    @Override
    public void hideEmptyErrorView() {
        LoadingDialogUtils.hideErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }
}
