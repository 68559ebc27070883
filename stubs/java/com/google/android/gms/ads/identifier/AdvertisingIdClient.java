// Stand-in for play-services-ads-identifier com.google.android.gms.ads.identifier.AdvertisingIdClient (not served).
// There is no Play services ad id here: getAdvertisingIdInfo answers a stable LOCAL id, a UUID made from the app's
// package name (the same on every run), with ad tracking not limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        String id = UUID.nameUUIDFromBytes(("local-ad-id:" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString();
        Log.i("AdIdStandIn", "advertising id " + id);
        return new Info(id, false);
    }

    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
