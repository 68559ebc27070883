// Stand-in for play-services-ads com.google.android.gms.ads.FullScreenContentCallback (not served).
// Events of a full-screen ad; every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
