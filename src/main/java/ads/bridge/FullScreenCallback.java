/*
 * Turns the full-screen lifecycle of a loaded interstitial into mediation listener calls. Showing
 * the content reports the ad as opened, and dismissing it reports it as closed, each tagged with
 * the adapter. InterstitialLoadCallback attaches it when an ad loads, and only these two events
 * are forwarded from here.
 */
package ads.bridge;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final AbstractAdViewAdapter adapter;
    public final MediationInterstitialListener interstitialListener;

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.interstitialListener.onAdClosed(this.adapter);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.interstitialListener.onAdOpened(this.adapter);
    }

    public FullScreenCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.adapter = abstractAdViewAdapter;
        this.interstitialListener = mediationInterstitialListener;
    }

}
