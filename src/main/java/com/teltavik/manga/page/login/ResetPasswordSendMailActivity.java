/*
 * Lets a user enter an email address and request a password reset mail for it. onCreate binds the
 * views, attaches emailTextWatcher and pre-fills the field from the "Email" intent extra. Each
 * text change runs updateLoginButton, which enables the send button only for input that is not
 * blank. A tap on it goes through validateEmailAndSend and then sendResetMail, whose reply reaches
 * handleSendResponse; that either opens ResetPasswordCheckMailActivity with the address or shows
 * the server's message. requestDisposable tracks the request in flight and is disposed on a new
 * send or in onDestroy.
 */
package com.teltavik.manga.page.login;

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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.network.response.HttpResponse;

import app.config.ApiUrls;
import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.device.util.ActivityNavigator;
import app.device.util.EmailValidator;
import app.device.util.LogUtils;
import app.device.util.ToastUtils;
import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;

/**
 * 忘记密码，发送重置密码邮件
 */
public class ResetPasswordSendMailActivity extends BaseMvpActivity<BasePresenter> {

  @BindView(R.id.status_bar_view)
  public View statusBarView;
  @BindView(R.id.iv_back)
  public ImageView ivBack;
  @BindView(R.id.clear_all)
  public TextView clearAll;
  @BindView(R.id.cl_title)
  public ConstraintLayout clTitle;
  @BindView(R.id.tv_email_tip)
  public TextView tvEmailTip;
  @BindView(R.id.et_user_name)
  public EditText etUserName;
  @BindView(R.id.v_line_one)
  public View vLineOne;
  @BindView(R.id.cl_email)
  public ConstraintLayout clEmail;
  @BindView(R.id.tv_email_error_tip)
  public TextView tvEmailErrorTip;
  @BindView(R.id.tv_login)
  public TextView tvLogin;

  /**
   * Holds the latest reset-mail request. It is replaced on each send and disposed in onDestroy, so
   * no reply is handled after the activity is gone.
   */
  public Disposable requestDisposable;
  /**
   * Bundle key under which the next screen receives the trimmed address; the incoming extra is
   * read under a different key, "Email".
   */
  public static final String EMAIL = "email_address";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must come before the listener and setText calls below, because they use the bound
    // etUserName.
    ButterKnife.bind(this);
    etUserName.addTextChangedListener(emailTextWatcher);
    // The watcher is already attached when setText runs, so a pre-filled address enables tvLogin
    // straight away.
    if (!TextUtils.isEmpty(getIntent().getStringExtra("Email"))) {
      etUserName.setText(getIntent().getStringExtra("Email"));
    }
  }

  @Override
  public void initBeforeViews() {
    setContentView(R.layout.activity_reset_password_send_email);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (etUserName != null) {
      etUserName.removeTextChangedListener(emailTextWatcher);
    }
    if (requestDisposable != null && !requestDisposable.isDisposed()) {
      requestDisposable.dispose();
    }
  }

  public final TextWatcher emailTextWatcher =
      new TextWatcher() {
        @Override
        public void beforeTextChanged(
            CharSequence charSequence, int start, int before, int count) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
          updateLoginButton();
        }
      };

  /** 更新登录按钮状态 */
  public final void updateLoginButton() {
    // Trimming means input of only spaces still counts as empty and keeps the button disabled. The
    // error tip and red underline are reset only on the non-empty branch, so erasing all text
    // leaves an error that is already showing in place.
    if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
      tvLogin.setEnabled(false); // 禁用
    } else {
      tvLogin.setEnabled(true); // 启用
      tvEmailErrorTip.setVisibility(View.GONE);
      vLineOne.setBackgroundColor(Color.parseColor("#EDEDED"));
    }
  }

  /** 校验邮箱并发送重置密码邮件 */
  public final void validateEmailAndSend() {
    String email = etUserName.getText().toString().trim();
    // 验证电子邮件是否有效
    if (!EmailValidator.isValidEmail(email)) {
      // Invalid input stops here and sends no request; the tip shows the local message and the
      // underline turns to the error color.
      tvEmailErrorTip.setVisibility(View.VISIBLE);
      tvEmailErrorTip.setText(getString(R.string.app_email_is_incorrect));
      vLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.color_second_main));
      return;
    }
    // 发送重置密码邮件
    sendResetMail();
  }

  /** 发送重置密码的邮件 */
  public final void sendResetMail() {
    // A previous unfinished request is disposed first, so only the response to the most recent tap
    // is handled.
    if (requestDisposable != null && !requestDisposable.isDisposed()) {
      requestDisposable.dispose();
    }
    // The request is sent with the trimmed address. A success goes to handleSendResponse, and an
    // error only shows a toast, leaving the form unchanged.
    requestDisposable =
        ApiManager.getInstance()
            .getService()
            .getEmailCaptcha(etUserName.getText().toString().trim())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(
                response -> {
                  handleSendResponse(response);
                },
                throwable -> {
                  LogUtils.log(throwable.getMessage());
                  // Errors are split by connectivity at the time of failure: offline gives the
                  // check-network toast, and anything else gives a generic network error.
                  if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToastRes(R.string.app_please_check_network);
                  } else {
                    ToastUtils.showToastRes(R.string.txt_net_is_error);
                  }
                });
  }

  /**
   * A code of 0 is the only success value, and the address is then passed on under EMAIL. Any
   * other code puts response.getMsg() in the email error tip with the error underline, and the
   * activity stays open.
   */
  private void handleSendResponse(HttpResponse response) throws Exception {
    LogUtils.log(new Gson().toJson(response));
    if (response.getCode() == 0) {
      Bundle bundle = new Bundle();
      bundle.putString(EMAIL, etUserName.getText().toString().trim());
      ActivityNavigator.launchActivity(this, ResetPasswordCheckMailActivity.class, bundle);
    } else {
      tvEmailErrorTip.setVisibility(View.VISIBLE);
      vLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.color_second_main));
      tvEmailErrorTip.setText(response.getMsg());
    }
  }

  @Override
  public BasePresenter createPresenter() {
    // Returns no presenter; this screen calls ApiManager directly.
    return null;
  }

  @OnClick({R.id.iv_back, R.id.tv_login, R.id.tv_agreement, R.id.tv_privacy_policy})
  public void onViewClicked(View view) {
    // isFastClick drops repeated taps before any action runs, on top of the binding's debouncing
    // listener.
    if (antiShakeUtils.isFastClick(view)) return;
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_login:
        // 校验邮箱并发送重置密码邮件
        validateEmailAndSend();
        break;
      case R.id.tv_agreement:
        // Both links open the H5 base URL with a hash route appended, for example ApiUrls.h5Url +
        // "#/termsOfService".
        ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/termsOfService");
        break;
      case R.id.tv_privacy_policy:
        ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/privacyPolicy");
        break;
    }
  }
}
