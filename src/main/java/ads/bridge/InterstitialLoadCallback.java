/*
 * Receives the outcome of an interstitial load and reports it to a MediationInterstitialListener
 * on behalf of the adapter. A failure forwards the LoadAdError. On success it stores the ad on the
 * adapter and attaches a FullScreenCallback, so later show and dismiss events reach the same
 * listener.
 */
package ads.bridge;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AbstractAdViewAdapter adapter;
    public final MediationInterstitialListener interstitialListener;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.interstitialListener.onAdFailedToLoad(this.adapter, loadAdError);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored before onAdLoaded is sent, so code reacting to that call can already
        // find it in mInterstitialAd.
        this.adapter.mInterstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this.adapter, this.interstitialListener));
        this.interstitialListener.onAdLoaded(this.adapter);
    }

    public InterstitialLoadCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.adapter = abstractAdViewAdapter;
        this.interstitialListener = mediationInterstitialListener;
    }

}
