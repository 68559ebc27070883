// Stand-in for play-services-ads com.google.ads.mediation.AbstractAdViewAdapter (not served).
// The AdMob mediation adapter the ads/bridge copies report for; it keeps the loaded interstitial in mInterstitialAd
// (public here because the app moved those copies out of this package). Nothing in the app requests AdMob ads.
package com.google.ads.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public abstract class AbstractAdViewAdapter implements MediationBannerAdapter, MediationInterstitialAdapter {
    public InterstitialAd mInterstitialAd;
}
