// Stand-in for Firebase's com.google.firebase.crashlytics.FirebaseCrashlytics (not served).
// No crash reports are collected or sent; the setting is written to the log (tag FirebaseCrashlytics).
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i("FirebaseCrashlytics", "collection enabled: " + enabled + " (nothing is sent)");
    }
}
