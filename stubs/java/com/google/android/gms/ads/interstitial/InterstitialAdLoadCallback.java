// Stand-in for play-services-ads com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (not served).
// The real class is AdLoadCallback<InterstitialAd>; the app's decompiled subclass overrides the erased
// onAdLoaded(Object), so the stand-in declares that form (the argument is the loaded InterstitialAd).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(Object interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
