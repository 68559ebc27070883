// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust (the SDK is not served).
// Attribution only writes to the log (tag Adjust): onCreate, session pause/resume, events and subscriptions are
// recorded there and sent nowhere. getGoogleAdId answers, on the main looper, the device's advertising id as the
// (stand-in) AdvertisingIdClient gives it.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class Adjust {
    private static final String TAG = "Adjust";

    private Adjust() {
    }

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate app token " + config.appToken + " (" + config.environment + "), external device id "
                + config.externalDeviceId + ", log level " + config.logLevel);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event);
    }

    public static void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
        Log.i(TAG, "trackPlayStoreSubscription " + subscription);
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        new Handler(Looper.getMainLooper()).post(() -> onDeviceIdsRead.onGoogleAdIdRead(adId));
    }
}
