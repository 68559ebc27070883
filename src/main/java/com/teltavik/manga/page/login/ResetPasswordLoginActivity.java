/*
 * Finishes a password reset from an email address, a six-character verification code and a new
 * password of 6 to 20 characters, then opens the main screen on success. The address is prefilled
 * from the "email_address" extra. Three text watchers call updateLoginButton, which enables the
 * login button only when every field is filled, the address is valid and the new password has an
 * allowed length. A login click runs onLoginClicked, which checks the fields in order and then
 * calls login. The response handler either saves the account, finishes the activity stack and
 * opens MainActivity, or shows the server's message under the failing field.
 */
package com.teltavik.manga.page.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.main.MainActivity;

import com.google.gson.JsonObject;
import app.account.BaseView;
import app.account.UserAccountUtils;
import app.base.mvp.BasePresenter;
import app.device.util.ActivityStack2;
import app.device.util.EmailValidator;
import app.device.util.LogUtils;
import app.device.util.ToastUtils;
import app.device.util.ActivityNavigator;
import app.config.ApiUrls;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;

/**
 * 重置密码-登录
 */
@SuppressLint("NonConstantResourceId")
public class ResetPasswordLoginActivity extends BaseMvpActivity<BasePresenter> implements BaseView {

    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.clear_all)
    public TextView clearAll;
    @BindView(R.id.cl_title)
    public ConstraintLayout clTitle;

    @BindView(R.id.et_user_name)
    public EditText etUserName;
    @BindView(R.id.v_line_one)
    public View vLineOne;
    @BindView(R.id.tv_email_error_tip)
    public TextView tvEmailErrorTip;
    /**
     * Read as the verification code, not a password: onLoginClicked takes it as verifyCode and
     * login sends it as "emailCode".
     */
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.v_line_two)
    public View vLineTwo;
    @BindView(R.id.tv_password_tip)
    public TextView tvPasswordTip;
    @BindView(R.id.tv_password_error_tip)
    public TextView tvPasswordErrorTip;
    /**
     * Holds the new password sent as "password"; its length decides whether the login button is
     * enabled.
     */
    @BindView(R.id.et_password2)
    public EditText etPassword2;
    @BindView(R.id.v_line_three)
    public View vLineThree;
    @BindView(R.id.tv_password_tip2)
    public TextView tvPasswordTip2;
    @BindView(R.id.tv_password_error_tip2)
    public TextView tvPasswordErrorTip2;
    @BindView(R.id.cl_password)
    public ConstraintLayout clPassword;
    @BindView(R.id.tv_forget_password)
    public TextView tvForgetPassword;
    @BindView(R.id.cl_email)
    public ConstraintLayout clEmail;
    @BindView(R.id.cl_password2)
    public ConstraintLayout clPassword2;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.tv_email_tip)
    public TextView tvEmailTip;

    /**
     * Subscription for the reset-login request; it is handed to disPose in onDestroy.
     */
    public io.reactivex.disposables.Disposable loginDisposable;

    /**
     * Each of the three watchers acts only after an edit and recomputes the login button from the
     * current text of every field.
     */
    public final TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };
    public final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };
    public final TextWatcher password2Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_reset_password_login);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取数据
        String emailAddress = getIntent().getStringExtra("email_address");
        // 设置邮箱地址
        etUserName.setText(emailAddress);

        //密码添加监听事件
        etUserName.addTextChangedListener(emailWatcher);
        // The watchers are attached only after the email field is prefilled, so the prefill does
        // not run updateLoginButton; the button first updates on the user's next edit.
        etPassword.addTextChangedListener(passwordWatcher);
        etPassword2.addTextChangedListener(password2Watcher);

        //设置当前窗口颜色
        com.gyf.immersionbar.ImmersionBar mImmersionBar = immersionHelper.getImmersionBar();
        // Sets the status bar on the immersion bar from immersionHelper to white; init applies the
        // setting.
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.init();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    /**
     * 登录内容更新
     */
    public final void updateLoginButton() {

        // These checks use the raw text, while onLoginClicked trims it, so a password of "  abcde"
        // (7 characters) enables the button yet fails the 6-to-20 check there. Here the
        // verification code only has to be non-empty; the 6-character rule applies on click.
        String email = etUserName.getText().toString();
        String verifyCode = etPassword.getText().toString();
        String password = etPassword2.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
            tvLogin.setEnabled(false);
        } else {
            tvLogin.setEnabled(EmailValidator.isValidEmail(email) && password.length() >= 6 && password.length() <= 20);
            // Once every field has text, all error tips are hidden and the three underlines go
            // back to the neutral colour, whether or not the button ends up enabled, so server
            // errors disappear on the next edit.
            tvEmailErrorTip.setVisibility(View.GONE);
            tvPasswordErrorTip.setVisibility(View.GONE);
            tvPasswordErrorTip2.setVisibility(View.GONE);
            vLineOne.setBackgroundColor(Color.parseColor("#EDEDED"));
            vLineTwo.setBackgroundColor(Color.parseColor("#EDEDED"));
            vLineThree.setBackgroundColor(Color.parseColor("#EDEDED"));
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_login, R.id.tv_forget_password,
            R.id.tv_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        // Clicks that antiShakeUtils reports as invalid are dropped before any action runs.
        if (antiShakeUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:// 返回
                finish();
                break;
            case R.id.tv_login:// 登录
                onLoginClicked();
                break;
            case R.id.tv_forget_password:// 忘记密码
                // Opens the send-mail screen with no extras, so it does not receive the address
                // entered here.
                ActivityNavigator.launchActivity(this, ResetPasswordSendMailActivity.class, null);// 跳转到忘记密码页面
                break;
            case R.id.tv_agreement:
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/termsOfService");
                break;
            case R.id.tv_privacy_policy:
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/privacyPolicy");
                break;
        }
    }

    /**
     * 点击登录按钮后触发的事件
     */
    public final void onLoginClicked() {
        String email = etUserName.getText().toString().trim();// 邮箱地址
        String verifyCode = etPassword.getText().toString().trim();// 验证码
        String password = etPassword2.getText().toString().trim();// 密码

        // The checks run in order and stop at the first failure, showing only that tip: email,
        // then a code of exactly 6 characters, then a password of 6 to 20. Code and password
        // failures share tvPasswordErrorTip; with a valid email, code "12345" and password "abc",
        // only the code error appears.
        if (!EmailValidator.isValidEmail(email)) {
            tvEmailErrorTip.setText(getString(R.string.app_email_is_incorrect));
            tvEmailErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        if (verifyCode.length() != 6) {
            tvPasswordErrorTip.setText(getString(R.string.app_verification_code_is_not_compliant));
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            tvPasswordErrorTip.setText(getString(R.string.app_password_is_not_compliant));
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            return;
        }

        // 登录
        login(email, verifyCode, password);
    }

    /**
     * 登录
     *
     * @param email    邮箱地址
     * @param password 密码
     */
    public void login(String email, String verifyCode, String password) {
        // The body carries the code as "emailCode" along with "email" and "password", all three
        // trimmed by onLoginClicked.
        JsonObject json = new JsonObject();
        json.addProperty("emailCode", verifyCode);
        json.addProperty("email", email);
        json.addProperty("password", password);
        loginDisposable = ApiManager.getInstance()
                .getService()
                .setEmailPassword(json)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onLoginResponse, throwable -> {
                    com.blankj.utilcode.util.LogUtils.e(throwable.getMessage());
                    // The error is logged first; the check-network toast is shown when the device
                    // is offline, and the generic network-error toast otherwise.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToastRes(R.string.app_please_check_network);
                    } else {
                        ToastUtils.showToastRes(R.string.txt_net_is_error);
                    }
                });
    }

    /**
     * 登录请求响应
     */
    private void onLoginResponse(HttpResponse response) throws Exception {
        // 只记录结果码和提示，不记录账号数据
        LogUtils.print("code: " + response.getCode() + ", msg: " + response.getMsg());
        // On code 0 the data is saved as a LoginResultBean with showBindReward false, every
        // activity tracked by ActivityStack2 is finished, the server's message is shown, and then
        // MainActivity is launched.
        if (response.getCode() == 0) {
            // 保存用户信息
            saveAccountInfo((LoginResultBean) response.getData(), false);

            // 关闭所有界面
            ActivityStack2.finishAll();
            // 登录成功提示信息
            ToastUtils.showToastText(response.getMsg());
            // 跳转首页
            ActivityNavigator.launchActivity(this, MainActivity.class, null);

        } else if (response.getCode() == 1001001) {
            // Codes 1001001 and 1001003 show the server's message under the new-password field and
            // colour its underline; 1001004 does the same for the verification-code field, and any
            // other non-zero code changes nothing on screen.
            tvPasswordErrorTip2.setVisibility(View.VISIBLE);
            tvPasswordErrorTip2.setText(response.getMsg());
            vLineThree.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_second_main));

        } else if (response.getCode() == 1001003) {
            tvPasswordErrorTip2.setVisibility(View.VISIBLE);
            tvPasswordErrorTip2.setText(response.getMsg());
            vLineThree.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_second_main));

        } else if (response.getCode() == 1001004) {
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            tvPasswordErrorTip.setText(response.getMsg());
            vLineTwo.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_second_main));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks skip fields that were never bound; each watcher is removed from the
        // field it was added to in onCreate.
        if (etUserName != null) {
            etUserName.removeTextChangedListener(emailWatcher);
        }
        if (etPassword != null) {
            etPassword.removeTextChangedListener(passwordWatcher);
        }
        if (etPassword2 != null) {
            etPassword2.removeTextChangedListener(password2Watcher);
        }
        disPose(loginDisposable);
    }

    public boolean isLogin() {
        // Login state, token and account storage are all delegated to UserAccountUtils, with this
        // activity as the context.
        return UserAccountUtils.isLoggedIn(this);
    }

    @Override
    public String getUserToken() {
        return UserAccountUtils.readUserToken(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean resultBean, boolean showBindReward) {
        // Called from onLoginResponse with showBindReward false after a successful reset.
        UserAccountUtils.saveAccount(this, resultBean, showBindReward);
    }
}
