// Stand-in for play-services-ads com.google.android.gms.ads.interstitial.InterstitialAd (not served).
// Nothing in the app loads an AdMob interstitial; the ads/bridge copy only sets the full-screen callback, which is
// kept here for the (absent) show to report to.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }
}
