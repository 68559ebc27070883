/*
 * Runs the screen shown after a password-reset mail is requested. It shows the address passed in
 * the "email_address" extra and runs a 120-second countdown on the resend button. From here the
 * user can resend the mail, open a mail app, read the terms or privacy pages, or go on to the
 * reset-login screen with the address. Each timer tick changes the shared resendCountdown field
 * and the button state; a successful resend starts a new timer, and a failed one restores the
 * button at once. The timer and the request are both held as disposables and released in
 * onDestroy.
 */
package com.teltavik.manga.page.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.network.response.HttpResponse;

import com.google.gson.Gson;
import app.base.mvp.BasePresenter;
import app.device.util.LogUtils;
import app.device.util.ToastUtils;
import app.device.util.ActivityNavigator;
import app.config.ApiUrls;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint("NonConstantResourceId")
public class ResetPasswordCheckMailActivity extends BaseMvpActivity<BasePresenter> {

    /**
     * Resend button; its clicks come from the RxView stream set up in onCreate, not from
     * onViewClicked, and its text shows either the seconds left or the resend label.
     */
    @BindView(R.id.tv_resend_btn_second)
    public TextView tvResendBtnSecond;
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
    @BindView(R.id.v_line_one)
    public View vLineOne;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.cl_email)
    public ConstraintLayout clEmail;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.tv_open_email_box)
    public TextView tvOpenEmailBox;

    // 邮箱
    public String email;

    /**
     * Seconds left before a resend is allowed; onCountdownTick shows it while it is at least 1 and
     * lets it fall to -1 before resetting, and resetCountdown and the failed-response branch both
     * put it back to 120.
     */
    public int resendCountdown = 2 * 60;// 重新发送倒计时秒数
    public io.reactivex.disposables.Disposable timerDisposable;// 重新发送倒计时定时器
    /**
     * Resend request in flight; it is disposed before a new request replaces it, and again in
     * onDestroy.
     */
    public io.reactivex.disposables.Disposable requestDisposable;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_reset_password_check_mail);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the generated binding, which fills the view fields and click listeners used
        // below; the layout set in initBeforeViews must already be in place.
        ButterKnife.bind(this);

        email = getIntent().getStringExtra("email_address");
        // 设置提示信息
        if (!TextUtils.isEmpty(email)) {
            // With an empty or missing extra, the layout's own tip text is left as it is.
            tvEmailTip.setText(getString(R.string.app_reset_password_tips2, email));
        }

        // Only the first click in any 2-second window reaches onResendClicked, and errors from the
        // stream are dropped silently; while the countdown keeps the button disabled, no clicks
        // are delivered at all.
        com.jakewharton.rxbinding2.view.RxView.clicks(tvResendBtnSecond)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(this::onResendClicked, throwable -> {
                });// 防抖

        // 开始倒计时
        startCountdown();
    }

    /**
     * 重新发送点击事件
     */
    private void onResendClicked(Object o) throws Exception {
        // With no address there is nothing to resend to, so the click is ignored.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        requestResetMail();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes both subscriptions so that neither the request callback nor the timer touches
        // the views after the activity is gone.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        // Emits first at 0 s and then every second on the main thread, so ticks can update the
        // views directly; onBackpressureLatest drops missed ticks instead of queueing them, and
        // the new subscription replaces whatever timerDisposable held.
        timerDisposable = io.reactivex.Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(this::onCountdownTick, Throwable::printStackTrace);
    }

    /**
     * 倒计时事件
     */
    private void onCountdownTick(Long aLong) throws Exception {
        // Worked example from 120: the first tick shows "120s" and leaves 119; the tick that
        // starts at 1 shows "1s" and leaves 0, with the button still disabled; the next tick
        // changes no text, drops the value to -1 and triggers the reset, about 120 seconds after
        // start.
        if (resendCountdown >= 1) {
            tvResendBtnSecond.setText(String.format(Locale.getDefault(), "%ds", resendCountdown));
            tvResendBtnSecond.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_resend_enable_false));
        }

        resendCountdown--;
        if (resendCountdown < 0) {
            // The button reset is passed to ThreadUtils.runOnUiThread rather than run inline. The timer is then
            // handed to disPose once the count is negative.
            com.blankj.utilcode.util.ThreadUtils.runOnUiThread(this::resetCountdown);

            disPose(timerDisposable);
        } else {
            // The button is disabled again on every tick while the count is 0 or more, so it stays
            // off for the whole countdown.
            tvResendBtnSecond.setEnabled(false);
        }
    }

    /**
     * 重置倒计时
     */
    private void resetCountdown() {
        // Restores the full 120 seconds so the next startCountdown runs a whole countdown, and
        // re-enables the button with its resend label and enabled colour.
        resendCountdown = 2 * 60;
        tvResendBtnSecond.setEnabled(true);
        tvResendBtnSecond.setText(getString(R.string.app_resend));
        tvResendBtnSecond.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_resend_enable_true));
    }

    /**
     * 请求发送重新设置密码邮件
     */
    public final void requestResetMail() {
        // Any earlier request still running is dropped first, so only the latest response reaches
        // onResendResponse; the request sends the address from the intent to getEmailCaptcha.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        requestDisposable = ApiManager.getInstance()
                .getService()
                .getEmailCaptcha(email)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onResendResponse, throwable -> {
                    // The error is logged, then shown as the network toast when offline and as the
                    // network error toast otherwise.
                    com.blankj.utilcode.util.LogUtils.e(throwable.getMessage());
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToastRes(R.string.app_please_check_network);
                    } else {
                        ToastUtils.showToastRes(R.string.txt_net_is_error);
                    }
                });
    }

    /**
     * 重新发送请求响应
     */
    private void onResendResponse(HttpResponse response) throws Exception {
        LogUtils.print(new Gson().toJson(response));
        // Code 0 counts as success: the server's message is shown and a new countdown starts from
        // the value resetCountdown left, normally 120. Any other code shows the message, restores
        // the resend button at once and stops the timer.
        if (response.getCode() == 0) {
            ToastUtils.showToastText(response.getMsg());
            startCountdown();

        } else {
            // 发送验证码失败提示信息
            ToastUtils.showToastText(response.getMsg());
            if (timerDisposable != null) {
                resendCountdown = 2 * 60;
                tvResendBtnSecond.setEnabled(true);
                tvResendBtnSecond.setText(getString(R.string.app_resend));
                tvResendBtnSecond.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_resend_enable_true));
                disPose(timerDisposable);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_open_email_box,
            R.id.tv_agreement, R.id.tv_privacy_policy, R.id.tv_login})
    public void onViewClicked(View view) {
        // Clicks that antiShakeUtils reports as invalid are dropped before any action runs.
        if (antiShakeUtils.isInvalidClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open_email_box:
                openEmailApp();
                break;
            case R.id.tv_agreement:
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/termsOfService");
                break;
            case R.id.tv_privacy_policy:
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/privacyPolicy");
                break;
            // The address is passed on under the same "email_address" key this screen was opened
            // with, so the next screen can prefill it.
            case R.id.tv_login:// 登录
                // 跳转登录页
                Bundle bundle = new Bundle();
                bundle.putString("email_address", email);
                ActivityNavigator.launchActivity(this, ResetPasswordLoginActivity.class, bundle);
                break;
        }
    }

    /**
     * 打开邮箱APP
     */
    public final void openEmailApp() {
        // Finds activities that handle a SENDTO intent for mailto:, then offers each distinct app
        // through its launcher intent rather than through a compose screen.
        final Uri uri = Uri.parse("mailto:");

        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> emailApps = packageManager.queryIntentActivities(new Intent(Intent.ACTION_SENDTO, uri), 0);


        List<String> packageNames = new ArrayList<>();
        List<Intent> emailAppsIntent = new ArrayList<>();
        // Example: entries from packages A, A and B give packageNames [A, B], so the second A is
        // skipped; a package with no launcher intent is recorded but never offered.
        for (ResolveInfo emailApp : emailApps) {
            final String name = emailApp.activityInfo.packageName;
            if (packageNames.contains(name)) {
                continue;
            }
            packageNames.add(name);
            Intent launchIntent = packageManager.getLaunchIntentForPackage(name);
            if (launchIntent != null) {
                emailAppsIntent.add(launchIntent);
            }
        }
        // The first launch intent becomes the chooser's target and the rest go in
        // EXTRA_INITIAL_INTENTS, so with A and B both appear in one chooser; with none, the
        // not-found toast is shown instead.
        if (!emailAppsIntent.isEmpty()) {
            Intent mainIntent = Intent.createChooser(emailAppsIntent.remove(0), "选择邮箱");
            if (mainIntent != null) {
                mainIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailAppsIntent.toArray(new Parcelable[0]));
                startActivity(mainIntent);
            } else {
                ToastUtils.showToastRes(R.string.app_not_found_email_box);
            }
        } else {
            ToastUtils.showToastRes(R.string.app_not_found_email_box);
        }

    }
}
