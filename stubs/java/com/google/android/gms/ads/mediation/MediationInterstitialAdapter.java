// Stand-in for play-services-ads com.google.android.gms.ads.mediation.MediationInterstitialAdapter (not served):
// the adapter type the interstitial listener reports about (no ad requests are made here, so it has no members).
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
