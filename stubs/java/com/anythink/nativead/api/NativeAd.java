// Stand-in for AnyThink/TopOn's com.anythink.nativead.api.NativeAd (the SDK is not served): a loaded native ad,
// paused and resumed with its view. No native ad is ever loaded here; pause/resume are written to the log.
package com.anythink.nativead.api;

import android.util.Log;

public class NativeAd {
    public void onPause() {
        Log.i("TopOn", "native ad paused");
    }

    public void onResume() {
        Log.i("TopOn", "native ad resumed");
    }
}
