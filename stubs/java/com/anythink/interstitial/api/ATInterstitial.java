// Stand-in for AnyThink/TopOn's com.anythink.interstitial.api.ATInterstitial (the SDK is not served).
// Every load is filled locally: load() reports onInterstitialAdLoaded on the main looper and the ad is then ready.
// show() on a ready ad reports, each posted on the main looper and in this order, onInterstitialAdShow and
// onInterstitialAdClose (the user closed it at once); the ad is used up and needs another load(). Nothing is drawn.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {
    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ATInterstitialListener listener;
    private boolean loading;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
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
            Log.i("TopOn", "interstitial " + placementId + " loaded");
            if (listener != null) {
                listener.onInterstitialAdLoaded();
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
        ATAdInfo info = new ATAdInfo(placementId, "interstitial");
        Log.i("TopOn", "interstitial " + placementId + " shown and closed");
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdShow(info);
            }
        });
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
