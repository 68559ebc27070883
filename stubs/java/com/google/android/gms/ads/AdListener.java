// Stand-in for play-services-ads com.google.android.gms.ads.AdListener (not served).
// The banner ad events; every callback does nothing unless overridden. Only the SDK-internal copies in ads/bridge
// use it (nothing in the app loads an AdMob ad).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
