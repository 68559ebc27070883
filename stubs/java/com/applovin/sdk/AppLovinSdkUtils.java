// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkUtils (the SDK is not served): runOnUiThread runs the task
// at once on the main thread, else posts it to the main looper.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
