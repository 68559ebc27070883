// Stand-in for AnyThink/TopOn's com.anythink.rewardvideo.api.ATRewardVideoAd (the SDK is not served).
// Every load is filled locally: load() reports onRewardedVideoAdLoaded on the main looper and the ad is then ready.
// show() on a ready ad reports, each posted on the main looper and in this order, onRewardedVideoAdPlayStart,
// onRewardedVideoAdPlayEnd, onReward and onRewardedVideoAdClosed (watched to the end, then closed); the ad is used
// up and needs another load(). Nothing is drawn.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {
    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;
    private boolean loading;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (loading || ready) {
            return;
        }
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            ready = true;
            Log.i("TopOn", "reward video " + placementId + " loaded");
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "rewarded_video");
        Log.i("TopOn", "reward video " + placementId + " played, rewarded and closed");
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayStart(info);
            }
        });
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayEnd(info);
            }
        });
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onReward(info);
            }
        });
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
