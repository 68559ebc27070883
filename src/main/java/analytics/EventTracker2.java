/*
 * Fans one analytics event out to several sinks at once: TalkingData, Firebase and Facebook, and
 * for logFlagEvent also the app server. Each sink gets the same event name and a single key/value
 * pair, and the calls run in a fixed order, so an exception from an earlier sink stops the later
 * ones. Only logEarnBonusLoading and logEventAllTrackers catch and drop such exceptions; the other
 * methods let them reach the caller.
 */
package analytics;

public class EventTracker2 {

    /**
     * Server Talking Data Firebase Facebook 四处上报
     */
    public static void logFlagEvent(String eventName, String keyName) {

        // The value is always "1". The server call comes first, and nothing here catches
        // exceptions, so a throw from any sink skips the ones after it.
        ServerTracker.postEvent(eventName, keyName, "1");
        TalkingDataTracker.logEvent(eventName, keyName, "1");
        FirebaseTracker.getInstance().logEvent(eventName, keyName, "1");
        EventReporter.getInstance().logEventWithParam(eventName, keyName, "1");
    }

    public static void logEarnBonusLoading(String source) {
        String keyName = "Page_show";
        // Any exception is swallowed, so a failing sink silently skips the remaining ones instead
        // of reaching the caller.
        try {
            TalkingDataTracker.logEvent("Earn_Bonus_loading", keyName, source);
            FirebaseTracker.getInstance().logEvent("Earn_Bonus_loading", keyName, source);
            EventReporter.getInstance().logEventWithParam("Earn_Bonus_loading", keyName, source);
        } catch (Exception e) {

        }
    }


    /**
     * talking data firebase facebook 三处上报
     */
    public static void logEventAllTrackers(String eventName, String keyName, String keyValue) {
        // Same swallowing as logEarnBonusLoading, but the event name, key and value all come from
        // the caller.
        try {
            TalkingDataTracker.logEvent(eventName, keyName, keyValue);
            FirebaseTracker.getInstance().logEvent(eventName, keyName, keyValue);
            EventReporter.getInstance().logEventWithParam(eventName, keyName, keyValue);
        } catch (Exception e) {
        }
    }

    /**
     * The key "page_show" is lower-case, unlike the "Page_show" key in logEarnBonusLoading, so the
     * two are distinct parameter names.
     */
    public static void logLuckyDrawLoading(String source) {
        String key = "page_show";
        TalkingDataTracker.logEvent("LuckyDrawLoading", key, source);
        FirebaseTracker.getInstance().logEvent("LuckyDrawLoading", key, source);
        EventReporter.getInstance().logEventWithParam("LuckyDrawLoading", key, source);
    }

    public static void logInviteLoading(String source) {
        String key = "page_show";
        TalkingDataTracker.logEvent("InviteLoading", key, source);
        FirebaseTracker.getInstance().logEvent("InviteLoading", key, source);
        EventReporter.getInstance().logEventWithParam("InviteLoading", key, source);
    }

    /**
     * The event name "library" differs from "Library" in logLibraryTabClick, so each sink counts
     * the two separately.
     */
    public static void logLibraryClick(String libraryClick) {
        String keyValue = "click";
        TalkingDataTracker.logEvent("library", keyValue, libraryClick);
        FirebaseTracker.getInstance().logEvent("library", keyValue, libraryClick);
        EventReporter.getInstance().logEventWithParam("library", keyValue, libraryClick);

    }

    public static void logLibraryTabClick(String source) {
        String keyValue = "click";
        TalkingDataTracker.logEvent("Library", keyValue, source);
        FirebaseTracker.getInstance().logEvent("Library", keyValue, source);
        EventReporter.getInstance().logEventWithParam("Library", keyValue, source);
    }

    public static void logReadingReferenceClick(String source) {
        String keyValue = "click";
        TalkingDataTracker.logEvent("ReadingReference", keyValue, source);
        FirebaseTracker.getInstance().logEvent("ReadingReference", keyValue, source);
        EventReporter.getInstance().logEventWithParam("ReadingReference", keyValue, source);

    }
}
