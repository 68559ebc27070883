/*
 * Runs the app's entry screen. The screen has a splash view, an optional splash ad with a
 * five-second countdown, swipeable guide pages, and a login panel with guest, Google and Facebook
 * sign-in. onAfterCreate reads any deep link first. setupSplashMode then picks the start mode from
 * the "login_start_type" extra. In the default mode it resolves a device ID, fetches the remote
 * config, stores it in SharedPreferences, and routes to the main screen, the guide or the login
 * panel based on the "is_login" and "is_get_started" preference flags. Each login path opens
 * MainActivity with deepLinkUri and then finishes this activity.
 */
package com.teltavik.manga.page.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.facebook.FacebookException;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.gyf.immersionbar.BarHide;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.beans.ConfigBean;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.login.LoginActivity;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.welcome.mvp.WelcomePresenter;

import app.account.BaseView;
import app.account.UserAccountUtils;
import analytics.AnalyticsEvent;
import analytics.EventTracker;
import analytics.EventTracker2;
import app.base.mvp.LoadingDialogUtils;
import app.config.ApiUrls;
import app.device.util.ActivityNavigator;
import app.device.util.AppUtils;
import app.device.util.DeviceIdUtils;
import app.device.util.ImageLoader;
import app.device.util.SignUtils;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.ui.util.async.RxUtils;
import app.h5.bridge.Navigator;
import app.network.api.ApiManager;
import app.network.api.UserManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import com.blankj.utilcode.util.LogUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.gyf.immersionbar.ImmersionBar;
import feature.welcome.contract.WelcomeMvpPresenter;
import feature.welcome.contract.WelcomeView;
import feature.welcome.guide.GuideAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Arrays;
import java.util.Locale;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 欢迎登录界面
 */
public class WelcomeActivity extends BaseMvpActivity<WelcomeMvpPresenter> implements WelcomeView, BaseView, CancelAdapt {

    @BindView(R.id.cl_splash)
    public ConstraintLayout clSplash;
    @BindView(R.id.iv_splash_image)
    public ImageView ivSplashImage;
    @BindView(R.id.splash_image_ad)
    public ImageView ivSplashImageAd;
    @BindView(R.id.fl_skip_container)
    public FrameLayout flSkip;
    @BindView(R.id.ll_skip)
    public LinearLayout llSkip;
    @BindView(R.id.tv_count_time)
    public TextView tvCountTime;
    @BindView(R.id.cl_login_welcome)
    public View clLoginWelcome;
    @BindView(R.id.tv_visitor_enter)
    public TextView tvVisitorEnter;
    @BindView(R.id.ll_indicator)
    public LinearLayout llIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    /**
     * Holds the ImmersionBar set up in onAfterCreate, which hides the system bars for this screen.
     */
    public ImmersionBar immersionBar;
    /**
     * Created lazily by loginWithFacebook and reused after that; onActivityResult forwards results
     * to it only once it exists.
     */
    public CallbackManager callbackManager;
    /**
     * Set when a splash ad link is opened; onResume reads it once, clears it, and then moves on to
     * the next page.
     */
    public boolean pendingAdJump = false;
    /**
     * Last splash config received in handleAppConfig; the ad image click handler reads its
     * command, skip flag and id.
     */
    public ConfigBean.Splash splashInfo;

    // Deep link URI
    public Uri deepLinkUri;

    /**
     * Puts the mode under "login_start_type" for setupSplashMode: 0 shows the normal splash, 2 the
     * login panel with a back button, 3 the guide at page index 3, and any other value the login
     * panel with the visitor entry.
     */
    public static void start(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("login_start_type", type);
        ActivityNavigator.launchActivity(context, WelcomeActivity.class, bundle);
    }

    @Override
    public void initBeforeViews() {
        // Inflates the layout whose view IDs the @BindView fields refer to.
        setContentView(R.layout.activity_welcome);
    }

    /**
     * Parse deferred deep link from Facebook
     */
    public final void fetchDeferredDeepLink() {
        // The link arrives later through the callback, not as a return value; any exception is
        // printed and dropped so startup goes on without a link.
        try {
            // this Activity context and callback for getting deferred deep link
            AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> handleAppLinkData(appLinkData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle application links and deep links
     *
     * @param appLinkData Data from Facebook SDK app link interface
     */
    private void handleAppLinkData(AppLinkData appLinkData) {
        // Keep the deferred deep link if there is one
        if (appLinkData != null && appLinkData.getTargetUri() != null && !TextUtils.isEmpty(appLinkData.getTargetUri().toString())) {
            // A link is only kept when both its target and its text are non-empty; otherwise
            // deepLinkUri keeps its current value.
            deepLinkUri = appLinkData.getTargetUri();
        }
    }

    @SuppressLint("CheckResult")
    public final void initDeviceId() {
        // When an earlier run already stored an ID under "gp_device_id", the lookup is skipped and
        // the config loads at once.
        if (TextUtils.isEmpty(SpUtils.getString2("gp_device_id", ""))) {
            // The advertising ID lookup blocks and must not run on the main thread, so it runs on
            // the io scheduler and the result comes back on the main thread.
            Observable.create(this::fetchAdvertisingId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onDeviceIdLoaded, this::onDeviceIdError);
        } else {
            loadAppConfig();
        }
    }

    /**
     * Emits a single onNext and no onComplete; the subscriber only handles the value and errors.
     */
    private void fetchAdvertisingId(ObservableEmitter<String> emitter) throws Exception {
        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.getApplicationContext());
        String deviceId = adInfo.getId();
        emitter.onNext(deviceId);
    }

    private void onDeviceIdLoaded(String deviceId) throws Exception {

        // An empty advertising ID falls back to the installation ID, so a non-empty value is
        // always stored before the config loads.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtils.getInstallationId(this.getApplicationContext());
        }

        // Update device ID in SharedPreferences
        SpUtils.putValue("gp_device_id", deviceId);

        // Load app configurations
        loadAppConfig();
    }

    /**
     * Failure of the advertising lookup takes the same fallback as an empty result, so startup
     * never stops at this step.
     */
    private void onDeviceIdError(Throwable throwable) throws Exception {

        String installationId = DeviceIdUtils.getInstallationId(this.getApplicationContext());

        // Update device ID in SharedPreferences
        SpUtils.putValue("gp_device_id", installationId);

        // Load app configurations
        loadAppConfig();
    }

    @SuppressLint("CheckResult")
    public final void loadAppConfig() {
        // Requests the remote config and delivers the result on the main thread, because both
        // handlers change views. Success and failure both end in some navigation step.
        ApiManager.getInstance().getService()
                .init()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.observeOnMain())
                .subscribe(this::handleAppConfig, this::onAppConfigError);
    }

    /**
     * A null config routes straight on. Otherwise the ad flags and the app settings are persisted,
     * and then the splash section decides whether to show the ad or route on.
     */
    private void handleAppConfig(ConfigBean configBean) throws Exception {
        if (configBean == null) {
            enterHomeOrGuide();
            return;
        }

        // Ad configuration parameters
        ConfigBean.AdConfig ad = configBean.getAdConfig();
        if (ad != null) {
            // Save ad configurations
            SpUtils.putValue("bannerShow", ad.isBannerShow());
            SpUtils.putValue("nativeShow", ad.isNativeShow());
            SpUtils.putValue("interShow", ad.isInterShow());
            SpUtils.putValue("splashShow", ad.isSplashShow());

            SpUtils.putValue("interAdGap", ad.getInterAdGap());
            SpUtils.putValue("nativeAdGap", ad.getNativeAdGap());
            SpUtils.putValue("adGapSeconds", ad.getAdGapSeconds());
        }

        // Application parameter configuration
        ConfigBean.Config config = configBean.getConfig();
        if (config != null) {
            // Save application configuration
            SpUtils.putValue("config_change_log", config.getChangeLog());
            SpUtils.putValue("config_download_url", config.getDownloadUrl());
            SpUtils.putValue("config_profile_url", config.getProfileUrl());
            SpUtils.putValue("config_update", config.getUpdate());
            SpUtils.putValue("config_version", config.getVersion());
            SpUtils.putValue("config_vest", config.isVest());
            SpUtils.putValue("service_email", config.getServiceEmail());
            SpUtils.putValue("service_facebook_homepage", config.getFacebookHomepage());
            SpUtils.putValue("is_open_force_login", config.getIsOpenForceLogin());
            SpUtils.putValue("is_proxy_filter", config.getProxyFilter());

            // Decrypts the config signature with SignUtils and stores the plain result under
            // "config_sign".
            String sign = SignUtils.decrypt(config.getSign(), "YOUR_SIGN_KEY");
            SpUtils.putValue("config_sign", sign);

            // Stop here when proxy filtering is on and a proxy is in use
            if (config.getProxyFilter() && UserManager.getInstance().isProxyEnabled()) {
                // Returning here skips every navigation call, so the screen stays as
                // setupSplashMode left it.
                return;
            }
        }

        // Splash ad
        ConfigBean.Splash splash = configBean.getSplash();
        if (null != splash) {
            // Kept before the image check, so the click handler has the splash info even when no
            // ad image is shown.
            splashInfo = splash;
            if (!TextUtils.isEmpty(splash.getImg())) {
                // The ad image is not empty and the ad is displayed
                flSkip.setVisibility(View.VISIBLE);
                ivSplashImageAd.setVisibility(View.VISIBLE);
                // showSplashAd decides what follows the ad. The skip button and the ad image are
                // made visible before it runs.
                showSplashAd(splash);
            } else {
                // The ad image is empty, and the advertisement page is not displayed
                if (null != ivSplashImage) {
                    ivSplashImage.setVisibility(View.VISIBLE);
                }

                // No ad image: hide the skip button and the ad view, and show the plain splash
                // image instead.
                flSkip.setVisibility(View.GONE);
                ivSplashImageAd.setVisibility(View.GONE);

                // Determine whether to log in or guide page
                enterHomeOrGuide();
            }
        } else {
            // The ad object is empty and the ad page is not displayed
            if (null != ivSplashImage) {
                ivSplashImage.setVisibility(View.VISIBLE);
            }

            flSkip.setVisibility(View.GONE);
            ivSplashImageAd.setVisibility(View.GONE);

            // Determine whether to log in or guide page
            enterHomeOrGuide();
        }
    }

    private void onAppConfigError(Throwable throwable) throws Exception {
        // A failed config request is only logged, and routing still runs so the user is not stuck
        // on the splash.
        LogUtils.e(throwable.getMessage());
        // Determine whether to log in or guide page
        enterHomeOrGuide();
    }

    /**
     * Show splash ad
     *
     * @param splash
     */
    public final void showSplashAd(ConfigBean.Splash splash) {

        // Shows the image saved by the previous run when there is one, then saves the new one. For
        // example, with "A" stored and "B" in the config, A is loaded now and B is stored for the
        // next launch. On the first run B is used directly.
        String imageUrl;
        if (!TextUtils.isEmpty(SpUtils.getString2("splash_image", ""))) {
            imageUrl = SpUtils.getString2("splash_image", "");
        } else {
            imageUrl = splash.getImg();
        }

        // Save the current login ad image to SharedPreferences
        SpUtils.putValue("splash_image", splash.getImg());

        ImageLoader.loadImage(
                WelcomeActivity.this,
                ivSplashImageAd,
                imageUrl);

        // Only logged-in users get the countdown, which ends in MainActivity. New users get the
        // guide, and others see the login panel in place of the splash.
        if (SpUtils.getBoolean3(Utils.getApp(), "is_login", false)) {
            // The ad image loading is completed, and the countdown starts
            countDownTimer.start();
        } else if (!SpUtils.getBoolean3(Utils.getApp(), "is_get_started", false)) {
            showGuidePages(0);
        } else {
            if (clSplash != null) {
                clSplash.setVisibility(View.GONE);
                clLoginWelcome.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the home page when the user is logged in, otherwise shows
     * the guide pages on first start or the login page.
     */
    public final void enterHomeOrGuide() {
        // Logged-in users go to MainActivity. Users who never finished the guide see it from page
        // 0. Everyone else gets the login panel.
        if (SpUtils.getBoolean3(Utils.getApp(), "is_login", false)) {
            Bundle bundle = new Bundle();
            // When no link was found, String.valueOf turns the null Uri into the text "null".
            bundle.putString("key_data_url", String.valueOf(deepLinkUri));
            ActivityNavigator.launchActivity(this, MainActivity.class, bundle);
            finish();
        } else if (!SpUtils.getBoolean3(Utils.getApp(), "is_get_started", false)) {

            // Show guide pages
            showGuidePages(0);
        } else {
            // Both views are null-checked before the splash is swapped for the login panel.
            if (clSplash != null && clLoginWelcome != null) {
                clSplash.setVisibility(View.GONE);
                clLoginWelcome.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Skips ad page and toggles to the next page.
     */
    public final void skipToNextPage() {
        // Makes the same three-way decision as enterHomeOrGuide. It is used by the skip button and
        // after returning from an ad link.
        if (SpUtils.getBoolean3(Utils.getApp(), "is_login", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_data_url", String.valueOf(deepLinkUri));
            ActivityNavigator.launchActivity(this, MainActivity.class, bundle);
            finish();
        } else if (!SpUtils.getBoolean3(Utils.getApp(), "is_get_started", false)) {
            // Show guide pages
            showGuidePages(0);
        } else {
            if (clSplash != null) {
                clSplash.setVisibility(View.GONE);
                clLoginWelcome.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Countdown timer for skipping splash screen
     */
    public CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds rounded up. For example, 4990 ms left gives 4 + 1 = "5s", and
            // 990 ms gives "1s".
            tvCountTime.setText(String.format(Locale.getDefault(), "%ds", millisUntilFinished / 1000 + 1));
        }

        @Override
        public void onFinish() {
            // Skipping process
            Bundle bundle = new Bundle();
            // Opens MainActivity without checking flags; the timer is only started from
            // showSplashAd when the user is logged in.
            bundle.putString("key_data_url", String.valueOf(deepLinkUri));
            ActivityNavigator.launchActivity(WelcomeActivity.this, MainActivity.class, bundle);
            finish();
        }
    };

    /**
     * Guest login
     */
    public final void guestLogin() {
        // Called when the guide's last page finishes. The result is handled on the main thread,
        // and the subscription is passed through RxUtils.autoDispose bound to this activity.
        ApiManager.getInstance().getService()
                .loginAsGuest()
                .compose(RxUtils.getIoToMainTransformer())
                .as(RxUtils.autoDispose(this))
                .subscribe(response -> handleLoginResponse(response),
                        throwable -> {
                            LogUtils.e(throwable.getMessage());
                            // A network failure only shows a toast, so the guide stays open and
                            // the user can retry.
                            ToastUtils.showToastRes(R.string.app_please_check_network);
                        });
    }

    /**
     * Handle login response
     *
     * @param response
     * @throws Exception
     */
    private void handleLoginResponse(HttpResponse response) throws Exception {
        com.blankj.utilcode.util.ToastUtils.getDefaultMaker().setGravity(17, 0, 0);
        ToastUtils.showToastText(response.getMsg());

        // The server message is shown before this check, so a failed login still shows its text
        // and then stops with no state change.
        if (response.getCode() != 0) {
            return;
        }

        LoginResultBean result = (LoginResultBean) response.getData();

        // Logs the guest login event here because this path does not go through onLoginSuccess.
        EventTracker2.logFlagEvent("logging", "guest");

        // Carry out login saving operations
        saveAccountInfo((LoginResultBean) response.getData(), true);

        // Save and mark the guide page flag bit
        SpUtils.putValue("is_get_started", true);
        // Marks the guide and the first-use hints as seen, so later launches go past the guide.
        SpUtils.putValue("is_first_big_cover_started", true);
        SpUtils.putValue("is_first_pc_started", true);
        SpUtils.putValue("is_first_discover_push_message_started", true);
        SpUtils.putValue("is_first_mine_push_message_started", true);

        // Jump to the home page
        MainActivity.start(this, result.isRegister(), result.getAwardBonus(), deepLinkUri);
        // Finishing removes the welcome screen, so Back from MainActivity does not return to it.
        finish();
    }

    /**
     * Determine the startup interface status through startup parameters
     */
    public final void setupSplashMode() {

        // A missing extra reads as 0, which is the normal launch path.
        int type = getIntent().getIntExtra("login_start_type", 0);

        /*
         * type = 0 normal start: splash page, then the config decides what follows
         * type = 2 login page with a back button
         * type = 3 splash page with the guide pages opened at page 3
         * other   login page with the visitor entry
         */
        if (type == 0) {
            // Normal launch shows the plain splash with no ad or skip button until handleAppConfig
            // decides otherwise.
            clSplash.setVisibility(View.VISIBLE);

            if (null != ivSplashImage) {
                ivSplashImage.setVisibility(View.VISIBLE);
            }

            flSkip.setVisibility(View.GONE);
            ivSplashImageAd.setVisibility(View.GONE);

            clLoginWelcome.setVisibility(View.GONE);

            // Retrieve Google Play advertising ID device ID
            // and load ad configuration and application configuration
            initDeviceId();
        } else if (2 == type) {
            // Type 2 opens the login panel with a back button and without the visitor entry.
            ivBack.setVisibility(View.VISIBLE);
            tvVisitorEnter.setVisibility(View.GONE);

            clSplash.setVisibility(View.GONE);
            clLoginWelcome.setVisibility(View.VISIBLE);
        } else if (3 == type) {
            // Type 3 shows the splash layout with no ad and opens the guide straight away,
            // skipping the device ID and config steps.
            clSplash.setVisibility(View.VISIBLE);

            if (null != ivSplashImage) {
                ivSplashImage.setVisibility(View.VISIBLE);
            }

            flSkip.setVisibility(View.GONE);
            ivSplashImageAd.setVisibility(View.GONE);

            clLoginWelcome.setVisibility(View.GONE);

            // Page index 3 is the fourth page of the guide adapter.
            showGuidePages(3);
        } else {
            // Any other type shows the login panel with the visitor entry and no back button.
            ivBack.setVisibility(View.GONE);
            tvVisitorEnter.setVisibility(View.VISIBLE);

            clSplash.setVisibility(View.GONE);
            clLoginWelcome.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the pager and indicator, then wires the indicator updates and the guide buttons.
     * position is the page index shown first.
     */
    public final void showGuidePages(int position) {

        if (mViewPager != null) {
            mViewPager.setVisibility(View.VISIBLE);
        }

        if (llIndicator != null) {
            llIndicator.setVisibility(View.VISIBLE);
        }

        GuideAdapter adapter = new GuideAdapter();
        if (mViewPager != null) {
            mViewPager.setAdapter(adapter);
            // Keeps up to three pages on each side of the current one alive, so nearby guide pages
            // are not rebuilt while swiping.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Each indicator child is cast to ImageView, and child index i matches page i;
                    // only the selected page's dot gets the selected drawable.
                    int count = llIndicator.getChildCount();
                    for (int i = 0; i < count; i++) {
                        ImageView imageView = (ImageView) llIndicator.getChildAt(i);
                        if (position == i) {
                            imageView.setImageResource(R.drawable.app_guide_indicator_selected);
                        } else {
                            imageView.setImageResource(R.drawable.app_guide_indicator_normal);
                        }
                    }
                }
            });
            adapter.setOnGuideActionListener(new GuideAdapter.OnGuideActionListener() {
                // Finishing the guide logs in as a guest; handleLoginResponse then opens the home
                // page.
                @Override
                public void onFinish() {
                    // The tourist entrance will jump to the home page after login
                    WelcomeActivity.this.startGuestLogin(WelcomeActivity.this);
                }

                @Override
                public void onPrevious(View view, int position) {
                    // Going back from page 0 does nothing; from page 2 it moves to page 1.
                    if (position > 0) {
                        mViewPager.setCurrentItem(position - 1);
                    }
                }

                @Override
                public void onNext(View view, int position) {
                    // With 4 pages, page 2 moves to 3, and page 3, the last, stays put. A single
                    // page never moves.
                    if (adapter.getCount() > 1 && position < (adapter.getCount() - 1)) {
                        mViewPager.setCurrentItem(position + 1);
                    }
                }
            });
            // After the listener is attached the pager jumps to the requested page; setCurrentItem
            // also fires onPageSelected, which updates the indicator for it.
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Static entry used by the guide listener to start the guest login on the given activity.
     */
    public static void startGuestLogin(WelcomeActivity context) {
        context.guestLogin();
    }

    /**
     * Set up the views and the start mode
     */
    @Override
    public void onAfterCreate() {
        // Reads the deep link first, so deepLinkUri is set before setupSplashMode can start any
        // navigation.
        parseIntentData();

        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // Pads the login panel by the status bar height so its content is not drawn under the
        // status bar area while the bars are hidden.
        clLoginWelcome.setPadding(0, statusBarHeight, 0, 0);

        immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.init();

        // Picks the start mode only after the bars are hidden and the padding is set.
        setupSplashMode();

        // 打开App事件
        EventTracker.trackAdjust(AnalyticsEvent.firstOpen);
    }

    /**
     * Open Google Login
     */
    public final void loginWithGoogle() {
        // Google sign-in is refused with a toast when AppUtils reports no Play Store.
        if (!AppUtils.isPlayStoreInstalled()) {
            ToastUtils.showToastText(getString(R.string.you_have_not_install_the_app));
            return;
        }

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Asks for an ID token for the web client ID in resources and for the email; the token is
        // what the presenter receives.
        builder.requestIdToken(getString(R.string.default_web_client_id));
        builder.requestEmail();
        GoogleSignInOptions gso = builder.build();

        // Request code 2457 is matched in onActivityResult to read the signed-in account.
        startActivityForResult(com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, gso).getSignInIntent(), 2457);
    }

    /**
     * Facebook Login
     */
    public final void loginWithFacebook() {
        // Facebook login is refused with a toast when AppUtils reports the Facebook app is not
        // installed.
        if (!AppUtils.isFacebookInstalled()) {
            ToastUtils.showToastText(getString(R.string.you_have_not_install_the_app));
            return;
        }

        // Create callback manager
        if (callbackManager == null) {
            // The same manager is reused on later taps, so onActivityResult forwards results to
            // the manager the callback was registered on.
            callbackManager = CallbackManager.Factory.create();
        }

        // FB callback
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Platform 2 goes to the presenter; onLoginSuccess logs it as a Facebook login,
                // since it is neither 0 nor 4.
                String token = loginResult.getAccessToken().getToken();
                mPresenter.thirdPartyLogin(token, 2);
            }

            @Override
            public void onCancel() {
                // Cancel and error are only logged; the login panel stays open.
                LogUtils.e("facebook callback cancel");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.e("facebook callback error  : " + error.getMessage() + ", getLocalizedMessage : " + error.getLocalizedMessage());
            }
        });

        // The result returns through onActivityResult, which passes it to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @OnClick({R.id.ll_skip, R.id.splash_image_ad, R.id.iv_fb_login, R.id.iv_google_login, R.id.tv_visitor_enter
            , R.id.iv_back, R.id.tv_login, R.id.tv_agreement, R.id.tv_privacy_policy
    })
    public void onViewClicked(View view) {
        // A tap that isRepeatClick flags as a repeat is ignored before any action runs.
        if (antiShakeUtils.isRepeatClick(view))
            return;

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                ActivityNavigator.launchActivity(this, LoginActivity.class, null);
                break;
            case R.id.tv_agreement:
                // 用户服务条款
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/termsOfService");
                break;
            case R.id.tv_privacy_policy:
                // 隐私策略条款
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/privacyPolicy");
                break;
            // The visitor entry logs in through the presenter with platform 0; onLoginSuccess maps
            // 0 to the guest event.
            case R.id.tv_visitor_enter:
                // Visitor login
                mPresenter.visitorLogin(0);
                break;
            case R.id.iv_fb_login:
                loginWithFacebook();
                break;
            case R.id.iv_google_login:
                // Google Login
                loginWithGoogle();
                break;
            case R.id.ll_skip:
                // Skip the splash ad
                skipToNextPage();
                break;
            case R.id.splash_image_ad:

                // When the ad command needs a forced login, the click stops here and is not
                // reported.
                if (ActivityNavigator.needsForceLogin(splashInfo.getCmd())) {

                    // Mandatory login interception rules
                    return;
                }

                // Does the ad open its link?
                if (splashInfo.isSkip()) {
                    // Cancels the countdown so its onFinish cannot open MainActivity while the ad
                    // link is open.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    // Flag so that onResume continues to the next page after the ad link returns
                    if (splashInfo != null && !TextUtils.isEmpty(splashInfo.getCmd())) {
                        // Only a non-empty command opens a link and sets the flag that onResume
                        // uses to continue.
                        pendingAdJump = true;
                        Navigator.handleProtocol(this, splashInfo.getCmd());
                    }
                }

                // Report the ad click
                if (null != splashInfo) {
                    // The click is reported whether or not the ad opened its link.
                    mPresenter.reportSplashClick(String.valueOf(splashInfo.getId()));
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before moving on, so a later resume does not navigate again.
        if (pendingAdJump) {
            pendingAdJump = false;

            // Continue to the next page after returning from the ad link
            skipToNextPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code used in loginWithGoogle.
        if (requestCode == 2457) {
            try {
                GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);

                String idToken = account.getIdToken();
                // The Google ID token goes to the presenter with platform 4, which onLoginSuccess
                // logs as a Google login.
                mPresenter.thirdPartyLogin(idToken, 4);
            } catch (ApiException e) {
                String msg = e.getMessage() + "| Statuscode :"
                        + e.getStatusCode() + "  | Status :"
                        + e.getStatus();
            }
        }

        // Callback of facebook loginManager.
        if (callbackManager != null) {
            // Results for other request codes, including Facebook's, are passed on to the Facebook
            // callback manager once it exists.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isSupportEventBus() {
        // Returns true so the base activity treats this screen as using the event bus.
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown when the screen is no longer visible, so it cannot open MainActivity
        // in the background. The field is then null.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getUserToken() {
        // Reads the stored user token through UserAccountUtils.
        return UserAccountUtils.readUserToken(this);
    }

    public boolean isLogin() {
        // Login state comes from UserAccountUtils.
        return UserAccountUtils.isLoggedIn(this);
    }

    @Override
    public void showEmptyErrorView(String errorTitle, String errorContent) {
        // The view callbacks below pass straight to LoadingDialogUtils with this activity.
        LoadingDialogUtils.showErrorView(this, errorTitle, errorContent);
    }

    @Override
    public void showMessage(int data) {
        LoadingDialogUtils.showMessageCode(this, data);
    }

    @Override
    public void showMessage(String data) {
        LoadingDialogUtils.showMessageText(this, data);
    }

    @Override
    public void showMessage(String data, int paramType) {
        LoadingDialogUtils.showMessageFiltered(this, data, paramType);
    }

    @Override
    public void saveAccountInfo(LoginResultBean resultBean, boolean isFirstLogin) {
        // Saves the account through UserAccountUtils; handleLoginResponse calls this with
        // isFirstLogin set to true.
        UserAccountUtils.saveAccount(this, resultBean, isFirstLogin);
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.showDefaultEmptyView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        LoadingDialogUtils.hideErrorView(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return LoadingDialogUtils.getErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }

    @Override
    public WelcomeMvpPresenter createPresenter() {
        // The presenter gets this activity as its view, and its login results come back through
        // onLoginSuccess.
        return new WelcomePresenter(this);
    }

    @Override
    public void onLoginSuccess(LoginResultBean loginResultBean, int platform) {

        // Platform 0 is logged as guest and 4 as Google; any other value, such as 2 from Facebook,
        // is logged as Facebook.
        if (platform == 0) {
            EventTracker2.logFlagEvent("logging", "guest");
        } else if (platform == 4) {
            EventTracker2.logFlagEvent("logging", "google_logging");
        } else {
            EventTracker2.logFlagEvent("logging", "facebook_logging");
        }

        // Passes the register flag, award bonus and any deep link on to MainActivity, then closes
        // the welcome screen.
        MainActivity.start(this, loginResultBean.isRegister(), loginResultBean.getAwardBonus(), deepLinkUri);
        finish();
    }

    /**
     * A link in the launch intent is used directly; without one, the deferred link lookup runs.
     * Any exception is printed, and deepLinkUri stays unset.
     */
    public final void parseIntentData() {
        try {
            Intent intent = getIntent();
            Uri data = intent.getData();
            String deepLinkStr = data != null ? data.toString() : null;

            // A null intent Uri gives a null string here, which TextUtils.isEmpty treats as empty,
            // so the deferred lookup runs.
            if (!TextUtils.isEmpty(deepLinkStr)) {

                // Save deep links for open APP
                deepLinkUri = intent.getData();
            } else {

                // Parse deferred deep link from Facebook
                fetchDeferredDeepLink();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
