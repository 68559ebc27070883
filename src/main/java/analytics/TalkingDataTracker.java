/*
 * Logs one event to TalkingData's TCAgent, using the key both as the event label and as the only
 * entry in the extras map.
 */
package analytics;

import com.blankj.utilcode.util.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class TalkingDataTracker {

    public static void logEvent(String event, String key, String prams) {
        Map<String, Object> extras = new HashMap<>();
        extras.put(key, prams);
        TCAgent.onEvent(Utils.getApp(), event, key, extras);
    }

}
