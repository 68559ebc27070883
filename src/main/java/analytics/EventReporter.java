/*
 * Wraps the Facebook AppEventsLogger behind one shared instance. Holder's static field is built
 * when Holder is first initialized, which happens on the first getInstance call. The constructor
 * stores the new logger in the static facebookLogger that both log methods use.
 */
package analytics;

import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.facebook.appevents.AppEventsLogger;

public class EventReporter {

    public static AppEventsLogger facebookLogger;

    public static EventReporter getInstance() {
        return Holder.getInstance();
    }

    public void logEvent(String key) {
        facebookLogger.logEvent(key);
    }

    /**
     * Sends a single string parameter; for example ("library", "click", "tab") logs the event
     * library with click=tab.
     */
    public void logEventWithParam(String eventName,String paramName,String paramValue){
        Bundle params = new Bundle();
        params.putString(paramName,paramValue);
        facebookLogger.logEvent(eventName,params);
    }

    public EventReporter() {
        facebookLogger = AppEventsLogger.newLogger(Utils.getApp());
    }

    public static class Holder {
        public static final EventReporter instance = new EventReporter();

        public static EventReporter getInstance() {
            return instance;
        }
    }

}
