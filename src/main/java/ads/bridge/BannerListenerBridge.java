/*
 * Relays banner events from the ads SDK's AdListener and AppEventListener callbacks to a
 * MediationBannerListener. The adapter is passed as the first argument of every forwarded call.
 * Both final fields are set once in the constructor and shared by all callbacks, and each override
 * passes its arguments on unchanged.
 */
package ads.bridge;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;

public final class BannerListenerBridge extends AdListener implements AppEventListener {
    public final AbstractAdViewAdapter adapter;
    public final MediationBannerListener bannerListener;

    @Override
    public final void onAdClicked() {
        this.bannerListener.onAdClicked(this.adapter);
    }

    @Override
    public final void onAdClosed() {
        this.bannerListener.onAdClosed(this.adapter);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The LoadAdError object is handed over as received, so the mediation listener sees the
        // same error the SDK reported.
        this.bannerListener.onAdFailedToLoad(this.adapter, loadAdError);
    }

    @Override
    public final void onAdLoaded() {
        this.bannerListener.onAdLoaded(this.adapter);
    }

    @Override
    public final void onAdOpened() {
        this.bannerListener.onAdOpened(this.adapter);
    }

    @Override
    public final void onAppEvent(String str, String str2) {
        // The app event's name and data strings go on after the adapter, in the same order,
        // through the listener's zza method.
        this.bannerListener.zza(this.adapter, str, str2);
    }

    public BannerListenerBridge(AbstractAdViewAdapter abstractAdViewAdapter, MediationBannerListener mediationBannerListener) {
        this.adapter = abstractAdViewAdapter;
        this.bannerListener = mediationBannerListener;
    }

}
