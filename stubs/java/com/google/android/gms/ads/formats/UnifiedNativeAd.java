// Stand-in for play-services-ads com.google.android.gms.ads.formats.UnifiedNativeAd (not served).
// The assets of a loaded native ad, as the ads/bridge copy reads them; zza() is the SDK's own (obfuscated) name
// of the ad's internal handle, which the mapper passes on.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract String getBody();

    public abstract NativeAd.Image getIcon();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract VideoController getVideoController();

    public abstract Object zza();
}
