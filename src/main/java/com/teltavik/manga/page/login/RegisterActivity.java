/*
 * Drives the email sign-up screen, mirroring the login flow. A shared text watcher keeps the
 * register button enabled only while the inputs look usable, and a tap checks them again before
 * handing them to the presenter. The presenter answers through onRegisterFailed, which always
 * shows a tip under a field, or through onRegisterSuccess, which marks the user logged in, logs an
 * event and opens the main screen with the register result. The watcher is added in onCreate and
 * removed in onDestroy. Loading, message and error-view requests are passed on to
 * LoadingDialogUtils.
 */
package com.teltavik.manga.page.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import app.config.ApiUrls;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import analytics.EventTracker2;
import app.device.util.ActivityNavigator;
import app.device.util.EmailValidator;
import com.teltavik.manga.base.utils.UserUtils;
import app.base.mvp.LoadingDialogUtils;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import app.login.contract.RegisterView;
import app.login.contract.RegisterContract;
import com.teltavik.manga.page.login.mvp.RegisterPresenter;
import com.teltavik.manga.page.main.MainActivity;

import com.gyf.immersionbar.ImmersionBar;

@SuppressLint("NonConstantResourceId")
public class RegisterActivity extends BaseMvpActivity<RegisterView> implements RegisterContract {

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

    @BindView(R.id.tv_email_error_tip)
    public TextView tvEmailErrorTip;

    @BindView(R.id.tv_password_error_tip)
    public TextView tvPasswordErrorTip;

    @BindView(R.id.tv_register)
    public TextView tvRegister;

    /**
     * Shared by both fields. Only afterTextChanged acts, so unlike the login screen, edits do not
     * reset the password masking.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs once the new text is in place, so updateRegisterButton sees the current
            // contents of both fields.
            notifyInputChanged(RegisterActivity.this);
        }
    };


    public static void notifyInputChanged(RegisterActivity registerActivity) {
        registerActivity.updateRegisterButton();
    }

    @Override
    public RegisterView createPresenter() {
        // This activity implements RegisterContract and is passed as the presenter's target for
        // the register result callbacks.
        return new RegisterPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached after super.onCreate; both fields must already be non-null here or these calls
        // throw.
        etUserName.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);

        // Status bar setup
        ImmersionBar bar = this.immersionHelper.immersionBar;
        // Each bar setting takes effect only at the following init call: first the transparent
        // status bar, then the show-bar flag.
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
        // unbind in the binding sets these fields to null, so the checks keep onDestroy from
        // throwing once bindings are cleared.
        if (etUserName != null) {
            etUserName.removeTextChangedListener(textWatcher);
        }
        if (etPassword != null) {
            etPassword.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_register);
    }


    /**
     * The same rule as the login screen: a non-empty trimmed email and a trimmed password of 6 to
     * 20 characters. For example, "x@y" with "123456" enables the button, while "12345" disables
     * it. The underlines are reset each time, but the tips are hidden only when the button becomes
     * enabled.
     */
    public final void updateRegisterButton() {
        String emailAddress = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        vLineOne.setBackgroundColor(Color.parseColor("#EDEDED"));
        vLineTwo.setBackgroundColor(Color.parseColor("#EDEDED"));
        if (TextUtils.isEmpty(emailAddress)
                || !(password.length() >= 6 && password.length() <= 20)) {
            tvRegister.setEnabled(false);
        } else {
            tvRegister.setEnabled(true);
            tvPasswordErrorTip.setVisibility(View.GONE);
            tvEmailErrorTip.setVisibility(View.GONE);
        }
    }


    /**
     * Only the first failing check shows its tip: the email format is checked first, then the
     * password length. When both pass, the presenter receives the email, an empty string and the
     * password.
     */
    public final void attemptRegister() {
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
            mPresenter.onRegisterRequest(emailAddress, "", password);
        }
    }

    @Override
    public void onRegisterFailed(int code, String message) {
        // Codes 1002004, 1001001 and 1001003 route the message as on the login screen. Any other
        // code also lands on the password tip, with its underline set to the fixed color passed to
        // Color.parseColor, so every failure shows inline rather than as a toast.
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
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            tvPasswordErrorTip.setText(message);
            vLineTwo.setBackgroundColor(Color.parseColor("#FF3636"));
        }
    }

    @Override
    public void onRegisterSuccess(LoginResultBean loginResult) {
        // The logged-in state is set before navigating; the bonus event is logged on every
        // successful registration.
        UserUtils.onUserLoggedIn();
        EventTracker2.logFlagEvent("EarnBonus_Click", "SignIn_task");
        // Forwards the result's isRegister flag and award bonus to the main screen; loginResult
        // must be non-null here.
        MainActivity.start(this, loginResult.isRegister(), loginResult.getAwardBonus(), null);
    }

    @OnClick({R.id.tv_register, R.id.tv_back_to_login, R.id.tv_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        // A click that antiShakeUtils reports as fast is ignored, which keeps a double tap from
        // sending two register requests.
        if (antiShakeUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_agreement:
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/termsOfService");
                break;
            case R.id.tv_back_to_login:
                // Closing this screen returns to whatever screen launched it, normally login.
                finish();
                break;
            case R.id.tv_forget_password:
                if (!TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("Email", etUserName.getText().toString().trim());
                    ActivityNavigator.launchActivity(this, ResetPasswordSendMailActivity.class, mBundle);
                } else {
                    ActivityNavigator.launchActivity(this, ResetPasswordSendMailActivity.class, null);
                }
                break;
            case R.id.tv_privacy_policy:
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/privacyPolicy");
                break;
            case R.id.tv_register:
                attemptRegister();
                break;
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return LoadingDialogUtils.getErrorView(this);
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
