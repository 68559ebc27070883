// Stand-in for play-services-ads com.google.android.gms.ads.mediation.MediationBannerListener (not served).
// zza is the SDK's own (obfuscated) name of the app-event callback, kept as the ads/bridge copy calls it.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationBannerListener {
    void onAdLoaded(MediationBannerAdapter adapter);

    void onAdFailedToLoad(MediationBannerAdapter adapter, AdError error);

    void onAdOpened(MediationBannerAdapter adapter);

    void onAdClosed(MediationBannerAdapter adapter);

    void onAdClicked(MediationBannerAdapter adapter);

    void zza(MediationBannerAdapter adapter, String name, String data);
}
