// Stand-in for play-services-ads com.google.android.gms.ads.VideoController (not served). The app only passes it
// on (UnifiedNativeAd -> UnifiedNativeAdMapper), so it has no members.
package com.google.android.gms.ads;

public final class VideoController {
}
