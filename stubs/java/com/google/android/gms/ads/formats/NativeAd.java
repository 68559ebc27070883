// Stand-in for play-services-ads com.google.android.gms.ads.formats.NativeAd (not served). Only its Image type is
// used (passed from UnifiedNativeAd to UnifiedNativeAdMapper), so Image has no members here.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
    public abstract static class Image {
    }
}
