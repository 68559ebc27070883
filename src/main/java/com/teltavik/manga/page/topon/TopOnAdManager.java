/*
 * Process-wide singleton that starts the ATSDK ad library and keeps one interstitial and one
 * rewarded-video ad object. Each ad object is made lazily, with an internal listener that forwards
 * SDK callbacks to whichever screen listener is bound at that moment. That listener also records
 * shows or play starts with EventTracker and reloads the ad on close so the next one is ready. The
 * show methods bind the caller's listener to its lifecycle, show the ad and return true if it is
 * ready, and otherwise start a load and return false. init sets up the SDK that the load and show
 * methods use.
 */
package com.teltavik.manga.page.topon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.teltavik.manga.R;
import analytics.EventTracker;
import app.ads.InterstitialAdListener;
import app.ads.RewardAdListener;

import com.blankj.utilcode.util.StringUtils;

public class TopOnAdManager {
    /**
     * One screen listener per ad type at a time: binding a new one replaces the old, and it is
     * cleared when its owner is destroyed.
     */
    public ATInterstitialListener interstitialListener;
    public ATInterstitial interstitialAd;
    public ATRewardVideoListener rewardVideoListener;
    public ATRewardVideoAd rewardVideoAd;

    /**
     * The holder idiom creates INSTANCE when the holder class first loads, which the JVM does once
     * and thread-safely.
     */
    public static class InstanceHolder {
        public static final TopOnAdManager INSTANCE = new TopOnAdManager();

        public static TopOnAdManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public TopOnAdManager() {
    }

    public static TopOnAdManager getInstance() {
        return TopOnAdManager.InstanceHolder.getInstance();
    }

    public void init(Context context) {
        //Android P WebView目录隔离,设置webview 目录名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = context.getPackageName();
            if (!packageName.equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        ATSDK.setNetworkLogDebug(false);
        //检测是否接入正确TopOn广告
        ATSDK.integrationChecking(context);
        ATSDK.init(context, StringUtils.getString(R.string.top_on_app_id), StringUtils.getString(R.string.top_on_app_key));
    }

    /*载入插页式广告*/
    public final void loadInterstitial(Context context) {
        // The ad object and its listener are made once, and later calls only load again; the
        // context from the first call is the one the ad keeps.
        if (interstitialAd == null) {
            interstitialAd = new ATInterstitial(context, StringUtils.getString(R.string.insertitial_placement_id));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    super.onInterstitialAdClicked(entity);
                    // The field is read when the callback fires, so events go to the listener
                    // bound now, or nowhere once it has been cleared.
                    if (interstitialListener != null)
                        interstitialListener.onInterstitialAdClicked(entity);
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    super.onInterstitialAdClose(entity);
                    // Reloading before the screen listener is told means a later showInterstitial
                    // can find the next ad ready.
                    interstitialAd.load();
                    if (interstitialListener != null)
                        interstitialListener.onInterstitialAdClose(entity);
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    super.onInterstitialAdLoadFail(adError);
                    if (interstitialListener != null)
                        interstitialListener.onInterstitialAdLoadFail(adError);
                }

                @Override
                public void onInterstitialAdLoaded() {
                    super.onInterstitialAdLoaded();
                    if (interstitialListener != null)
                        interstitialListener.onInterstitialAdLoaded();
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    super.onInterstitialAdShow(entity);
                    // Shows are tracked for every screen, whether or not a listener is bound.
                    EventTracker.trackInterstitial();
                    if (interstitialListener != null)
                        interstitialListener.onInterstitialAdShow(entity);
                }
            });
        }
        interstitialAd.load();
    }

    /*载入激励广告*/
    public void loadRewardVideo(Context context) {
        if (rewardVideoAd == null) {
            rewardVideoAd = new ATRewardVideoAd(context, StringUtils.getString(R.string.reward_placement_id));
            //设置加载监听回调
            rewardVideoAd.setAdListener(new RewardAdListener() {
                @Override
                public void onReward(ATAdInfo entity) {
                    super.onReward(entity);
                    if (rewardVideoListener != null)
                        rewardVideoListener.onReward(entity);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    super.onRewardedVideoAdClosed(entity);
                    // Same reload-on-close as the interstitial, so the next rewarded video starts
                    // loading as soon as one is dismissed.
                    rewardVideoAd.load();
                    if (rewardVideoListener != null)
                        rewardVideoListener.onRewardedVideoAdClosed(entity);
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    super.onRewardedVideoAdFailed(adError);
                    if (rewardVideoListener != null)
                        rewardVideoListener.onRewardedVideoAdFailed(adError);
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    super.onRewardedVideoAdLoaded();
                    if (rewardVideoListener != null)
                        rewardVideoListener.onRewardedVideoAdLoaded();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    super.onRewardedVideoAdPlayClicked(entity);
                    if (rewardVideoListener != null)
                        rewardVideoListener.onRewardedVideoAdPlayClicked(entity);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    super.onRewardedVideoAdPlayStart(entity);
                    // The tracked event is the play start, not the reward.
                    EventTracker.trackVideo();
                    if (rewardVideoListener != null)
                        rewardVideoListener.onRewardedVideoAdPlayStart(entity);
                }
            });
        }
        rewardVideoAd.load();
    }

    /**
     * Calling this again reuses both existing ad objects and only reloads them.
     */
    public void loadAds(Context context) {
        loadRewardVideo(context);
        loadInterstitial(context);
    }

    public final void bindInterstitialListener(LifecycleOwner lifecycleOwner, ATInterstitialListener listener) {
        interstitialListener = listener;
        lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // It clears the field only if it still holds this listener, so destroying an older
                // screen does not remove a newer screen's listener.
                if (interstitialListener == listener) interstitialListener = null;
            }
        });
    }

    public final void bindRewardVideoListener(LifecycleOwner lifecycleOwner, ATRewardVideoListener listener) {
        rewardVideoListener = listener;
        lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (rewardVideoListener == listener) rewardVideoListener = null;
            }
        });
    }

    /**
     * @return 如果当前展示了插页广告返回true。
     */
    public boolean showInterstitial(Activity activity, ATInterstitialListener listener) {
        // If the activity is not a LifecycleOwner the new listener is not bound, and any previous
        // listener stays in place.
        if (activity instanceof LifecycleOwner) {
            bindInterstitialListener((LifecycleOwner) activity, listener);
        }
        // Three cases: with no ad object yet, one is created and loaded; a ready ad is shown and
        // true returned; otherwise a new load starts. In the first and last cases the caller gets
        // false and can wait for onInterstitialAdLoaded on its bound listener.
        if (interstitialAd == null) {
            loadInterstitial(activity);
        } else if (interstitialAd.isAdReady()) {
            interstitialAd.show(activity);
            return true;
        } else {
            interstitialAd.load();
        }
        return false;
    }

    /**
     * @return 如果当前展示了激励广告返回true。
     */
    public boolean showRewardVideo(Activity activity, ATRewardVideoListener listener) {
        if (activity instanceof LifecycleOwner) {
            bindRewardVideoListener((LifecycleOwner) activity, listener);
        }
        // Same three cases as showInterstitial: create and load, show and return true, or reload
        // and return false.
        if (rewardVideoAd == null) {
            loadRewardVideo(activity);
        } else if (rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
            return true;
        } else {
            rewardVideoAd.load();
        }
        return false;
    }
}
