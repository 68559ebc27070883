/*
 * Copies a UnifiedNativeAd's assets into a UnifiedNativeAdMapper once, in the constructor:
 * headline, images, body, icon, call to action, advertiser, star rating, store, price and the
 * video controller. Both override flags are set to true, so impression recording and click
 * handling are left to this mapper rather than to the SDK's default handling.
 */
package ads.bridge;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.zze;
import com.google.android.gms.ads.formats.zzg;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.Map;

public final class NativeAdMapperAdapter extends UnifiedNativeAdMapper {
    public NativeAdMapperAdapter(UnifiedNativeAd unifiedNativeAd) {
        this.setHeadline(unifiedNativeAd.getHeadline());
        this.setImages(unifiedNativeAd.getImages());
        this.setBody(unifiedNativeAd.getBody());
        this.setIcon(unifiedNativeAd.getIcon());
        this.setCallToAction(unifiedNativeAd.getCallToAction());
        this.setAdvertiser(unifiedNativeAd.getAdvertiser());
        this.setStarRating(unifiedNativeAd.getStarRating());
        this.setStore(unifiedNativeAd.getStore());
        this.setPrice(unifiedNativeAd.getPrice());
        this.zzb(unifiedNativeAd.zza());
        this.setOverrideImpressionRecording(true);
        this.setOverrideClickHandling(true);
        this.zza(unifiedNativeAd.getVideoController());
    }

    /**
     * The views are only checked and never stored, and a view of neither kind falls through so the
     * method returns without effect.
     */
    @Override
    public final void trackViews(View view, Map<String, View> map, Map<String, View> map2) {
        // Either kind of registered native ad view ends in a NullPointerException.
        if (view instanceof zzg) {
            throw null;
        } else if ((zze) zze.zza.get(view) != null) {
            throw null;
        }
    }
}
