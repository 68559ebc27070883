/*
 * Shared wrapper around FirebaseAnalytics. Holder's static field builds one instance on the first
 * getInstance call, and logEvent turns a single name/value pair into a one-entry Bundle for that
 * Firebase object.
 */
package analytics;

import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker {

    public FirebaseAnalytics firebase;

    public static FirebaseTracker getInstance() {
        return Holder.getInstance();
    }

    public void logEvent(String eventName, String paramName, String paramValue) {
        Bundle params = new Bundle();
        params.putString(paramName, paramValue);
        firebase.logEvent(eventName, params);
    }

    public FirebaseTracker() {
        firebase = FirebaseAnalytics.getInstance(Utils.getApp());
    }

    public static class Holder {
        public static final FirebaseTracker instance = new FirebaseTracker();

        public static FirebaseTracker getInstance() {
            return instance;
        }
    }

}
