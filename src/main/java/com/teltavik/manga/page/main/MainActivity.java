/*
 * Runs the app's main tab screen and the promotional overlays on top of it. onAfterCreate builds
 * one tab view and one pager fragment per TabBean, and onCreate selects tab 1, opens any URL
 * passed in the intent and posts creation of the home ad dialog 300 ms later. The presenter calls
 * setPopWindow with popup items, which show as a daily dialog, a closable cover or a floating
 * cover on tab 1. dispatchTouchEvent slides the floating cover aside while the user scrolls, and a
 * Timer slides it back. Back presses need two taps within 2000 ms, may show an interstitial ad,
 * and then end the process.
 */
package com.teltavik.manga.page.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import androidx.core.util.Pair;

import com.anythink.core.api.ATAdInfo;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DialogHomeAdvView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.base.widgets.TabViewPager;
import com.teltavik.manga.kotlin.widget.URLSVGAImageView;
import com.teltavik.manga.page.discover.RecommendActivity;
import com.teltavik.manga.page.genres.GenresTabFragment;
import com.teltavik.manga.page.library.LibraryFragment;
import com.teltavik.manga.page.main.datasource.PopBean;
import com.teltavik.manga.page.main.datasource.TabBean;
import com.teltavik.manga.page.main.datasource.TabFactory;
import com.teltavik.manga.page.main.datasource.TabProvider;
import com.teltavik.manga.page.main.mvp.MainPresenter;
import com.teltavik.manga.page.main.widget.RecommendView;
import com.teltavik.manga.page.topon.TopOnAdManager;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.TabPagerAdapter;
import app.config.ApiUrls;
import app.h5.bridge.Navigator;
import analytics.EventTracker2;
import app.device.util.ActivityNavigator;
import app.device.util.AppSettings;
import app.device.util.AppUtil;
import app.device.util.ImageLoader;
import app.shared.core.base.util.ScreenUtils;
import app.device.util.SpUtils;
import app.device.util.TimeUtil;
import app.device.util.ToastUtils;
import app.model.sign.EditModeEvent;
import app.login.model.LoginOutEvent;
import app.main.model.AddBookEvent;
import app.main.model.MainHomeAdEvent;
import app.main.contract.MainPresenterBase;
import app.main.contract.MainView;
import app.ui.welcome.WelcomeBackDialog;
import app.ads.InterstitialAdListener;

import kotlin.Unit;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own TabLayout's selections and serves as the MainView the presenter calls back
 * into; createPresenter returns a MainPresenter for the MainPresenterBase type parameter.
 */
public class MainActivity extends BaseMvpActivity<MainPresenterBase> implements TabLayout.OnTabSelectedListener, MainView {
    @BindView(R.id.tl_main_tap)
    public TabLayout tlMainTap;
    @BindView(R.id.fg_container)
    public TabViewPager fgContainer;

    @BindView(R.id.iv_suspension_cover)
    public AppCompatImageView ivSuspensionCover;
    @BindView(R.id.iv_close_cover)
    public AppCompatImageView ivCloseCover;
    @BindView(R.id.iv_close_svga_cover)
    public URLSVGAImageView ivCloseSVGCover;
    @BindView(R.id.cl_close_cover)
    public ConstraintLayout clCloseCover;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.recommend_view)
    public RecommendView recommend_view;
    @BindView(R.id.frame_touch)
    public RelativeLayout frame_touch;

    /**
     * Holds the popup item whose style code is neither 0 nor 1; it stays null until setPopWindow
     * meets such an item, so onSuspensionClick does nothing before then.
     */
    public PopBean.ItemsBean suspensionBean;
    /**
     * Pixels the floating cover moves right when it slides out; the global layout listener in
     * showSuspensionCover sets it, and it is 0 until that layout pass.
     */
    public int suspensionOffset;
    /**
     * Created by showAdRunnable about 300 ms after onCreate; onDestroy dismisses it and drops the
     * reference.
     */
    public DialogHomeAdvView homeAdvDialog;

    /**
     * Style code of the last popup item with a code other than 0; onTabSelected acts only on the
     * values 1 and 2 when tab 1 is chosen again.
     */
    public int popStyleCode;

    public ImmersionBar statusBarConfig;

    /**
     * Built on the first call to showRegisterDialog and reused afterwards, so its bonus text is
     * the one from that first call.
     */
    public MyCustomDialog registerDialog;

    public TabPagerAdapter pagerAdapter;
    public String dataUrl;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_main);
    }

    /**
     * Time of the back press that showed the exit toast; 0 means no earlier press, which isExitApp
     * treats as a first tap.
     */
    public long lastBackPressTime;

    /**
     * Created once by showInterstitialAd, so it keeps the exitAfterClose value from that first
     * call.
     */
    public InterstitialAdListener interstitialAdListener;

    /**
     * Shows the bonus dialog only when both extras written by start(Context, boolean, int, Uri)
     * are set; for example, is_register true with award_bonus 0 shows nothing.
     */
    public final void handleRegisterIntent() {
        boolean registered = getIntent().getBooleanExtra("is_register", false);
        int awardBonus = getIntent().getIntExtra("award_bonus", 0);
        if (registered && awardBonus > 0) {
            showRegisterDialog(awardBonus);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleRegisterIntent();
        TopOnAdManager.getInstance().init(this);//注册topOn广告
        TopOnAdManager.getInstance().loadAds(this);
        // Tabs must already exist here because getTabAt(1) returns null for a missing index;
        // selecting tab 1 runs onTabSelected, which matches the default currentTabIndex of 1.
        fgContainer.setCurrentItem(1);
        tlMainTap.getTabAt(1).select();
        // A non-empty key_data_url is handed to the protocol navigator after the tabs are in
        // place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("key_data_url"))) {
            dataUrl = getIntent().getStringExtra("key_data_url");
            openUrl(dataUrl);
        }
        checkFirstLogin();
        // onDestroy removes this callback, so the dialog is not created if the activity ends
        // within the 300 ms.
        handler.postDelayed(showAdRunnable, 300);
        // The overlay takes every touch while the recommend view is up, and the first touch
        // removes both views; detachRecommendView also clears this listener, so it fires only
        // once.
        frame_touch.setOnTouchListener((v, event) -> {
            detachRecommendView();
            return true;
        });
        mPresenter.showEmpty();
    }

    public final void openUrl(String cmd) {
        Navigator.handleProtocol(this, cmd);
    }

    @Override
    public void onDestroy() {
        // Stops the pending dialog runnable and the slide-back Timer so neither runs against a
        // destroyed activity.
        if(handler!=null){
            handler.removeCallbacks(showAdRunnable);
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        super.onDestroy();
        if (homeAdvDialog != null && homeAdvDialog.isShowing()) {
            homeAdvDialog.dismiss();
            homeAdvDialog = null;
        }
        // exiting is set only on the back-press exit paths; ending the process here completes an
        // exit started through the interstitial ad.
        if (exiting) {
            System.exit(0);
        }
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * The flag defaults to true, so the recommend screen opens on the first run only; it is
     * written before the screen starts, so a recreated activity will not open it again.
     */
    public final void checkFirstLogin() {

        if (SPUtils.getInstance().getBoolean("is_first_login", true)) {
            SPUtils.getInstance().put("is_first_login", false);
            ActivityNavigator.startActivity(this, RecommendActivity.class);
        }
    }

    /**
     * String.valueOf stores the uri's text form; onCreate opens it when the extra is not empty.
     */
    public static void start(Context context, boolean isRegistered, int awardBonus, Uri uri) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_register", isRegistered);
        bundle.putInt("award_bonus", awardBonus);
        bundle.putString("key_data_url", String.valueOf(uri));
        ActivityNavigator.launchActivity(context, MainActivity.class, bundle);
    }

    /**
     * The tab index travels as a string, and only onNewIntent parses it back; onCreate always
     * starts on tab 1.
     */
    public static void start(Context context, int preTabPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("page_one_level_index", String.valueOf(preTabPosition));
        ActivityNavigator.launchActivity(context, MainActivity.class, bundle);
    }

    public void showRegisterDialog(int awardBonus) {
        if (registerDialog == null) {
            registerDialog = new MyCustomDialog
                    .Builder(this, R.style.translate_no_tittle_dialog)
                    .setContentResId(R.layout.dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.congratulations_on_getting_n_bonus, awardBonus))
                    .setText(R.id.tv_left, getResources().getString(R.string.ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.check))
                    .setViewClick(R.id.tv_left, (view, dialog) -> {

                    })
                    .setViewClick(R.id.tv_understand, (view, dialog) -> {
                        openWelfare(view, dialog);
                    })
                    .setWidth(305)
                    .setHeight(0)
                    .build();
        }
        // Called again after the first time, it shows the same dialog with the same bonus text,
        // since the builder runs only while registerDialog is null.
        ToastUtils.showDialogSafely(registerDialog);
    }

    private void openWelfare(View view, View dialog) {
        // Opens the welfare route of the H5 site under ApiUrls.h5Url, with its navigation bar
        // hidden by the hideNav query.
        ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/welfareNew?hideNav=1");
    }

    @Override
    public void onAfterCreate() {
        statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.init();
        List<Fragment> fragmentList = new ArrayList<>();
        // Order matters: the index of each TabBean in this list becomes both its tab position and
        // its pager page, which onTabSelected and onMainTabEvent rely on.
        List<TabBean> items = TabProvider.createTabBeanByChannel();
        for (int i = 0, size = items.size(); i < size; i++) {
            TabBean item = items.get(i);
            Pair pair = TabFactory.createTabButtonAndFragment(LayoutInflater.from(this), item, tlMainTap);
            TabLayout.Tab tab = tlMainTap.newTab();
            tab.setCustomView((View) pair.first);
            tlMainTap.addTab(tab);
            fragmentList.add((Fragment) pair.second);
        }
        // The listener is added after all tabs, so the automatic selection of the first added tab
        // does not reach onTabSelected.
        tlMainTap.addOnTabSelectedListener(this);
        // A resource id of 0 leaves the tab strip with no selection indicator drawn.
        tlMainTap.setSelectedTabIndicator(0);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        fgContainer.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every tab fragment stays alive as the user switches
        // pages.
        fgContainer.setOffscreenPageLimit(items.size());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {//tabindex=3 me
        // The pager follows the tab, and currentTabIndex is updated for dispatchTouchEvent,
        // setPopWindow and showSuspensionCover, which only act on tab 1.
        int position = tab.getPosition();
        fgContainer.setCurrentItem(position);
        currentTabIndex = position;
        // Every tab other than 1 hides both covers and cancels the slide-back Timer, so no
        // slide-in animation runs off tab 1.
        if (position == 0) {
            EventTracker2.logFlagEvent("library_click", "library_tabbar_click");
            ivSuspensionCover.clearAnimation();
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer = null;
            }
            if (ivSuspensionCover != null) {
                ivSuspensionCover.invalidate();
                ivSuspensionCover.setVisibility(View.GONE);
            }
            clCloseCover.setVisibility(View.GONE);
        } else if (position == 1) {
            EventTracker2.logFlagEvent("discover_click", "discover_tabbar_click");
            // The closable cover comes back only if its close state in AppSettings says it was not
            // dismissed.
            if (popStyleCode == 1 && !AppSettings.getInstance().isCoverDismissed()) {
                clCloseCover.setVisibility(View.VISIBLE);
            }
            // Style 2 shows the floating cover again and reruns showSuspensionCover, which reloads
            // the image and measures the slide offset afresh.
            if (popStyleCode == 2) {
                if (ivSuspensionCover != null) {
                    ivSuspensionCover.clearAnimation();
                    ivSuspensionCover.invalidate();
                    ivSuspensionCover.setVisibility(View.VISIBLE);
                }
                showSuspensionCover();
            }
        } else if (position == 2) {
            EventTracker2.logFlagEvent("genres_click", "genres_tabbar_click");
            ivSuspensionCover.clearAnimation();
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer = null;
            }
            if (ivSuspensionCover != null) {
                ivSuspensionCover.invalidate();
                ivSuspensionCover.setVisibility(View.GONE);
            }
            clCloseCover.setVisibility(View.GONE);
        } else {
            EventTracker2.logFlagEvent("me_click", "me_tabbar_click");
            ivSuspensionCover.clearAnimation();
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer = null;
            }
            if (ivSuspensionCover != null) {
                ivSuspensionCover.invalidate();
                ivSuspensionCover.setVisibility(View.GONE);
            }
            clCloseCover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    /**
     * Off tab 1 the method only cancels a pending slide-back. On tab 1 a vertical move of more
     * than 10 px while the cover is visible slides it out; lifting the finger while it is hidden
     * schedules a slide-in 500 ms later; a new press within 1500 ms of that lift cancels the
     * Timer. Any exception still passes the event on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (currentTabIndex == 0 || currentTabIndex == 2 || currentTabIndex == 3) {
                if (hideTimer != null) {
                    hideTimer.cancel();
                }
                return super.dispatchTouchEvent(event);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (System.currentTimeMillis() - lastTouchTime < 1500 && hideTimer != null) {
                        hideTimer.cancel();
                    }
                    lastTouchY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!suspensionVisible) {
                        lastTouchTime = System.currentTimeMillis();
                        hideTimer = new Timer();
                        hideTimer.schedule(new ResetSuspensionTask(), 500);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // lastTouchY is updated on every move, so the 10 px test is per event: moving
                    // from y=500 to y=488 in one event (12 px) triggers it, while a slow drag in 5
                    // px steps never does.
                    if (Math.abs(lastTouchY - event.getY()) > 10 && suspensionVisible) {
                        slideSuspensionOut(suspensionOffset);
                    }
                    lastTouchY = event.getY();
                    break;
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Time of the last ACTION_UP that scheduled a slide-in; ACTION_DOWN compares against it to
     * cancel that Timer.
     */
    public long lastTouchTime;
    public Timer hideTimer;
    public float lastTouchY;


    /**
     * TimerTask runs on the Timer's own thread, so the slide-in is posted to the UI thread before
     * it touches the view.
     */
    public class ResetSuspensionTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    slideSuspensionIn(suspensionOffset);
                }
            });
        }
    }

    /**
     * Set at the start of each slide rather than at its end, so further move events during the 300
     * ms animation do not restart it.
     */
    public boolean suspensionVisible = true;

    /**
     * Moves from offset back to 0 while fading from 0.5 to 1 alpha over 300 ms; the animation
     * changes only how the view is drawn, so its layout position never moves.
     */
    public final void slideSuspensionIn(int offset) {
        suspensionVisible = true;
        TranslateAnimation translateAnimation = new TranslateAnimation(offset, 0, 0, 0);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
        alphaAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (ivSuspensionCover != null) {
            ivSuspensionCover.startAnimation(animationSet);
        }
    }

    public final void slideSuspensionOut(int offset) {
        suspensionVisible = false;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, offset, 0, 0);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
        alphaAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        // fillAfter keeps the last frame, so the cover stays shifted and half transparent until
        // slideSuspensionIn runs.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (ivSuspensionCover != null) {
            ivSuspensionCover.startAnimation(animationSet);
        }
    }

    /**
     * Each call reapplies the AutoSize density conversion, with 375 as the design width, before
     * returning the resources, so every lookup uses the scaled density.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, true);
        return super.getResources();
    }

    @Override
    public void setPopWindow(List<PopBean.ItemsBean> items) throws MalformedURLException, NoSuchAlgorithmException {
        // Items are handled in list order: code 0 goes to the home dialog, code 1 to the closable
        // cover on tab 1, and any other code to the floating cover; a later non-zero item
        // overwrites popStyleCode. A null or empty list only shows the recommend view.
        if (items != null && items.size() > 0) {
            for (PopBean.ItemsBean itemsBean : items) {
                if (itemsBean.getStyleCode() == 0) {
                    showHomeAdIfNeeded(itemsBean);
                } else {
                    if (itemsBean.getStyleCode() == 1) {
                        popStyleCode = itemsBean.getStyleCode();
                        // The style is kept even when off tab 1 or dismissed, so onTabSelected can
                        // show the cover when tab 1 is chosen again.
                        if (currentTabIndex == 1 && !AppSettings.getInstance().isCoverDismissed()) {
                            clCloseCover.setVisibility(View.VISIBLE);
                            ivSuspensionCover.setVisibility(View.GONE);
                            showCloseCover(itemsBean);
                        }
                    }else {
                        popStyleCode = itemsBean.getStyleCode();
                        suspensionBean = itemsBean;
                        if (currentTabIndex == 1) {
                            ivSuspensionCover.setVisibility(View.VISIBLE);
                            clCloseCover.setVisibility(View.GONE);
                            showSuspensionCover();
                        }
                    }
                }
            }
        } else {
            setRecommendViewBg();
        }

    }

    /**
     * The stored flag is reset whether or not the view was shown, so one flag setting shows it at
     * most once; recommend_view is null after detachRecommendView.
     */
    public void setRecommendViewBg() {
        if (recommend_view != null && SpUtils.shouldShowRecommend()) {
            recommend_view.show();
        }
        SpUtils.resetRecommend();
    }

    /**
     * A set is_first_big_cover_started flag is cleared and skips the dialog for this call.
     * Otherwise the dialog shows for non-members if it never showed (the flag defaults to true) or
     * last showed on another day. For example, a showing yesterday leaves the flag false and
     * yesterday's time, so it shows again today. Every path that shows no dialog ends at
     * setRecommendViewBg.
     */
    public final void showHomeAdIfNeeded(PopBean.ItemsBean itemsBean) {
        if (SpUtils.getBoolean(Utils.getApp(), "is_first_big_cover_started", false)) {
            SpUtils.put("is_first_big_cover_started", false);
        } else {
            if (SpUtils.getBoolean(Utils.getApp(), "dialog_home_adv_bgi_view", true)) {
                if (!AppSettings.getInstance().isMemberUser()) {
                    SpUtils.put("dialog_home_adv_bgi_view_time", System.currentTimeMillis());
                    SpUtils.put("dialog_home_adv_bgi_view", false);
                    homeAdvDialog.setData(itemsBean);
                    homeAdvDialog.show();
                    return;
                }
            } else if (!TimeUtil.isSameDay(System.currentTimeMillis(), SpUtils.getLong("dialog_home_adv_bgi_view_time", System.currentTimeMillis()))) {
                if (!AppSettings.getInstance().isMemberUser()) {
                    SpUtils.put("dialog_home_adv_bgi_view_time", System.currentTimeMillis());
                    SpUtils.put("dialog_home_adv_bgi_view", false);
                    homeAdvDialog.setData(itemsBean);
                    homeAdvDialog.show();
                    return;
                }
            }
        }
        setRecommendViewBg();
    }

    /**
     * The SVGA view is hidden first and shown only by the load callback; cover URLs containing
     * /svga/ take that path, and any other URL loads as a still image with a placeholder.
     */
    public final void showCloseCover(PopBean.ItemsBean bean) throws MalformedURLException, NoSuchAlgorithmException {
        ivCloseSVGCover.setVisibility(View.GONE);
        if (bean.getCover().contains("/svga/")) {
            ivCloseCover.setVisibility(View.GONE);
            ivCloseSVGCover.loadUrl(bean.getCover(), this::showCloseSvgCover);
            ivCloseSVGCover.setOnClickListener(v -> handleSvgCoverClick(bean, v));
        } else {
            ivCloseCover.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(this, ivCloseCover, bean.getCover(), R.drawable.cover_default);
            ivCloseCover.setOnClickListener(view -> handleCoverClick(bean, view));
        }
        ivClose.setOnClickListener(this::onCloseCoverClick);
    }

    /**
     * Load-complete callback for the SVGA cover; it makes the view visible.
     */
    private Unit showCloseSvgCover() {
        ivCloseSVGCover.setVisibility(View.VISIBLE);
        return null;
    }

    private void handleSvgCoverClick(PopBean.ItemsBean bean, View v) {
        if (bean != null) {
            // When the force-login check returns true, the click stops here and the command is not
            // run.
            if (ActivityNavigator.checkForceLoginForUrl(MainActivity.this, bean.getCmd())) {
                return;
            }
            Navigator.handleProtocol(MainActivity.this, bean.getCmd());
        }
    }

    private void handleCoverClick(PopBean.ItemsBean bean, View view) {
        if (bean != null) {
            if (ActivityNavigator.checkForceLoginForUrl(MainActivity.this, bean.getCmd())) {
                return;
            }
            Navigator.handleProtocol(MainActivity.this, bean.getCmd());
        }
    }

    /**
     * Stores the close choice in AppSettings and hides the cover container.
     */
    private void onCloseCoverClick(View v) {
        AppSettings.getInstance().setCoverClosed(true);
        clCloseCover.setVisibility(View.GONE);
    }

    /**
     * The image loads only on tab 1 with a floating item set. The one-shot layout listener
     * measures after layout, when getRight and getWidth are real. With screen width 1080, right
     * edge 1040 and width 200, the offset is 1080 - 1040 + 120 = 160, so the slid-out right edge
     * sits at 1200, hiding three fifths of the cover past the screen edge.
     */
    public final void showSuspensionCover() {
        if (currentTabIndex == 1) {
            if (suspensionBean != null) {
                ImageLoader.loadCover(this, ivSuspensionCover, suspensionBean.getCover());
            }
        }
        ivSuspensionCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                suspensionOffset = ScreenUtils.getScreenWidth(MainActivity.this)
                        - ivSuspensionCover.getRight()
                        + ivSuspensionCover.getWidth() * 3 / 5;
                ivSuspensionCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        ivSuspensionCover.setOnClickListener(this::onSuspensionClick);
    }

    private void onSuspensionClick(View view) {
        // suspensionBean can still be null if no floating item arrived, and then a click does
        // nothing.
        if (suspensionBean != null) {
            if (ActivityNavigator.checkForceLoginForUrl(MainActivity.this, suspensionBean.getCmd())) {
                return;
            }
            Navigator.handleProtocol(MainActivity.this, suspensionBean.getCmd());
        }
    }

    /**
     * 处理后退键
     */
    @Override
    public void onBackPressed() {
        // A fragment that intercepts the press wins first, then the two-tap check. With interShow
        // set, an ad that cannot be shown ends the process at once; a shown ad delays the exit
        // until its close callback.
        if (SpUtils.getBoolean(MainActivity.this, "interShow", false)) {
            if (!isFragmentInterceptBackPressed() && isExitApp()) {
                if (!showInterstitialAd(true)) {
                    exiting = true;
                    System.exit(0);
                }
            }
        } else {
            if (!isFragmentInterceptBackPressed() && isExitApp()) {
                exiting = true;
                System.exit(0);
            }
        }

    }

    /**
     * Returns whether the ad manager showed the ad. On close with exitAfterClose true, the
     * listener marks exiting and runs the base back press, and onDestroy then ends the process.
     */
    public final boolean showInterstitialAd(boolean exitAfterClose) {
        if (interstitialAdListener == null) {
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    super.onInterstitialAdClose(entity);
                    if (exitAfterClose) {
                        exiting = true;
                        MainActivity.super.onBackPressed();
                    }
                }
            };
        }
        return TopOnAdManager.getInstance().showInterstitial(MainActivity.this, interstitialAdListener);
    }

    /**
     * A second press within 2000 ms returns true; otherwise it shows the toast and records the
     * time. Example: presses at 10000 and 11500 ms give a 1500 ms gap and exit; presses at 10000
     * and 12500 ms give 2500 ms, so the second only shows the toast again.
     */
    public boolean isExitApp() {
        long now = System.currentTimeMillis();
        long TIME_INTERVAL = 2000;
        if (lastBackPressTime != 0
                && (now - lastBackPressTime) <= TIME_INTERVAL) {
            return true;
        } else {
            ToastUtils.showToastRes(R.string.click_again_to_exit_app);
            lastBackPressTime = now;
            return false;
        }
    }

    /**
     * Runs only while AppSettings has the intercept flag set, and clears it before asking, so each
     * setting allows one intercept; the first LibraryFragment that returns true uses up the press.
     */
    public boolean isFragmentInterceptBackPressed() {
        if (AppSettings.isFragmentIntercept()) {
            AppSettings.setFragmentIntercept(false);
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LibraryFragment) {
                    if (((LibraryFragment) fragment).onBackPressed()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Set just before the process is ended by a back press, so onDestroy can tell an exit from a
     * normal destroy.
     */
    public boolean exiting;

    /**
     * Sticky delivery hands over the last posted event when the activity registers, so the tab bar
     * matches the current edit state: it is hidden while editing is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLibraryEditEvent(EditModeEvent event) {
        if (tlMainTap != null) {
            tlMainTap.setVisibility(event.checked ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * event.type is used as the tab and page index; for type 2 the cast needs page 2 to be a
     * GenresTabFragment, whose inner tab is chosen by value before the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(AddBookEvent addBookEvent) {
        if (pagerAdapter != null) {
            if (addBookEvent.type == 2)
                ((GenresTabFragment) pagerAdapter.getItem(addBookEvent.type)).selectTab(addBookEvent.value);
        }
        fgContainer.setCurrentItem(addBookEvent.type);
        tlMainTap.getTabAt(addBookEvent.type).select();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMainHomeAdEvent(MainHomeAdEvent event) {
        mPresenter.showLoading();
    }

    /**
     * After the base handling, opens the welcome screen with argument 1 and shows the
     * token-invalid toast.
     */
    @Override
    public void onLoginOutEvent(LoginOutEvent event) {
        super.onLoginOutEvent(event);
        WelcomeActivity.start(this, 1);
        ToastUtils.showToastRes(R.string.token_is_invalid);
    }

    /**
     * Starts at 1 to match the tab that onCreate selects; onTabSelected keeps it current.
     */
    public int currentTabIndex = 1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the window are consumed here instead of going to the base handling.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    public Handler handler = new Handler();
    public Runnable showAdRunnable = () -> {
        showHomeAdDialog();
    };

    /**
     * Only builds the dialog and sets its view listener, which falls back to the recommend view;
     * showHomeAdIfNeeded shows it later with popup data.
     */
    public final void showHomeAdDialog() {
        homeAdvDialog = new DialogHomeAdvView(this);
        homeAdvDialog.setOnViewListener(() -> {
            setRecommendViewBg();
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents with no extras are ignored; a URL takes priority over a tab index.
        if (intent.getExtras() == null) {
            return;
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("key_data_url"))) {
            dataUrl = intent.getStringExtra("key_data_url");
            openUrl(dataUrl);
        } else {
            String preTabPosition = intent.getStringExtra("page_one_level_index");
            if (!TextUtils.isEmpty(preTabPosition)) {
                // parseInt expects a number; start(Context, int) always writes one through
                // String.valueOf.
                fgContainer.setCurrentItem(Integer.parseInt(preTabPosition));
                tlMainTap.getTabAt(Integer.parseInt(preTabPosition)).select();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.hideLoading();
        }
    }

    /**
     * The prompt shows when notify is false and the user has not yet answered it; either button
     * sets is_open_msg_dialog to false, so it never shows again.
     */
    public void checkNotifySetting(boolean notify) {
        boolean isOpenNotify = SpUtils.getBoolean(this, "is_open_msg_dialog", true);
        if (!notify && isOpenNotify) {
            showNotifyDialog();
        }
    }

    public MyCustomDialog notifyDialog;

    /*
       通知弹框
     */
    public final void showNotifyDialog() {
        notifyDialog = new MyCustomDialog
                .Builder(this, R.style.translate_no_tittle_dialog)
                .setContentResId(R.layout.dialog_custom_common_style_dialog)
                .setText(R.id.tv_title, getString(R.string.txt_msg_send))
                .setText(R.id.tv_content, getString(R.string.txt_msg_notify))
                .setText(R.id.tv_left, getString(R.string.txt_msg_no))
                .setText(R.id.tv_understand, getString(R.string.txt_msg_yes))
                .setViewClick(R.id.tv_left, (view, dialog) ->
                        onNotifyCancel(view, dialog))
                .setViewClick(R.id.tv_understand, (view, dialog) ->
                        onNotifyConfirm(view, dialog))
                .setWidth(300)
                .setHeight(0)
                .build();
        ToastUtils.showDialogSafely(notifyDialog);
    }

    private void onNotifyConfirm(View view, View dialog) {
        SpUtils.put(MainActivity.this, "is_open_msg_dialog", false);
        AppUtil.initAppInfo(MainActivity.this, getApplicationInfo());
    }

    private void onNotifyCancel(View view, View dialog) {
        SpUtils.put(MainActivity.this, "is_open_msg_dialog", false);
    }

    /**
     * Hides the recommend view and drops both view references, so later calls to
     * setRecommendViewBg skip it; an exception, such as a second call after the fields are null,
     * is caught and ignored.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void detachRecommendView() {
        try {
            recommend_view.hide();
            frame_touch.setOnTouchListener(null);
            frame_touch.setVisibility(View.GONE);
            frame_touch = null;
            recommend_view = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void showWelcomeBack(int leftDays) {
        // Builds a new dialog on each call and passes leftDays to showWithReward.
        WelcomeBackDialog back = new WelcomeBackDialog(this);
        back.showWithReward(leftDays);
    }
}
