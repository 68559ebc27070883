// Stand-in for TalkingData's com.tendcloud.tenddata.TCAgent (the SDK is not served).
// init and events are written to the log (tag TalkingData) and sent nowhere; LOG_ON is kept as the switch it is.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    private static final String TAG = "TalkingData";

    public static boolean LOG_ON = true;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init app " + appId + " channel " + channelId);
    }

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> parameters) {
        Log.i(TAG, eventId + " [" + eventLabel + "] " + parameters);
    }
}
