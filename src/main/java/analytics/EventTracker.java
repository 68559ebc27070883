/*
 * Sends Adjust events for usage milestones and purchases. Each of the three counting methods reads
 * a count from the blankj SPUtils default store, adds one and writes it back. It then fires a
 * token from AnalyticsEvent only when the new count equals a listed value, so the fifth reading
 * call sends readingChapter5 and the seventh sends nothing. Milestone events go through
 * trackAdjust, which tags them with the user id; purchases go through trackRevenue, which attaches
 * a USD amount instead.
 */
package analytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SPUtils;
import app.device.util.SpUtils;

public class EventTracker {

    /**
     * Adds the user id, read through SpUtils under "user_id", as a callback parameter; when none
     * is stored, the default -1 is sent as the string "-1".
     */
    public static void trackAdjust(String eventToken) {
        AdjustEvent event = new AdjustEvent(eventToken);
        event.addCallbackParameter("userId", String.valueOf(SpUtils.getInt(Utils.getApp(), "user_id", -1)));
        com.adjust.sdk.Adjust.trackEvent(event);
    }

    /**
     * The new count is saved before the switch, so the first call stores and reports 1, and a call
     * that finds 9 stored reports readingChapter10.
     */
    public static void trackReadChapter() {
        int count = SPUtils.getInstance().getInt("read_chapter_count", 0);
        count++;
        SPUtils.getInstance().put("read_chapter_count", count);

        switch (count) {
            case 1:
                trackAdjust(AnalyticsEvent.readingChapter1);
                break;
            case 2:
                trackAdjust(AnalyticsEvent.readingChapter2);
                break;
            case 3:
                trackAdjust(AnalyticsEvent.readingChapter3);
                break;
            case 4:
                trackAdjust(AnalyticsEvent.readingChapter4);
                break;
            case 5:
                // Milestones 5 and 6 also send a plain Facebook event through EventReporter,
                // before the Adjust token.
                EventReporter.getInstance().logEvent("level Achieved");
                trackAdjust(AnalyticsEvent.readingChapter5);
                break;

            case 6:
                EventReporter.getInstance().logEvent("Add to wish cart");
                trackAdjust(AnalyticsEvent.readingChapter6);
                break;
            case 10:
                trackAdjust(AnalyticsEvent.readingChapter10);
                break;
            case 15:
                trackAdjust(AnalyticsEvent.readingChapter15);
                break;
            case 20:
                trackAdjust(AnalyticsEvent.readingChapter20);
                break;
            case 50:
                trackAdjust(AnalyticsEvent.readingChapter50);
                break;
            case 100:
                trackAdjust(AnalyticsEvent.readingChapter100);
                break;
            // Counts without a milestone, such as 7, 11 or 101, are only persisted.
            default:
                break;
        }
    }

    /**
     * Same counter pattern on the key "display_inter_times"; counts other than 1 to 10, 15 and 20
     * fall through the switch with no event.
     */
    public static void trackInterstitial() {
        int count = SPUtils.getInstance().getInt("display_inter_times", 0);
        count++;
        SPUtils.getInstance().put("display_inter_times", count);
        switch (count) {
            case 1:
                trackAdjust(AnalyticsEvent.displayInterstitial1);
                break;
            case 2:
                trackAdjust(AnalyticsEvent.displayInterstitial2);
                break;
            case 3:
                trackAdjust(AnalyticsEvent.displayInterstitial3);
                break;
            case 4:
                trackAdjust(AnalyticsEvent.displayInterstitial4);
                break;
            case 5:
                trackAdjust(AnalyticsEvent.displayInterstitial5);
                break;
            case 6:
                trackAdjust(AnalyticsEvent.displayInterstitial6);
                break;
            case 7:
                trackAdjust(AnalyticsEvent.displayInterstitial7);
                break;
            case 8:
                trackAdjust(AnalyticsEvent.displayInterstitial8);
                break;
            case 9:
                trackAdjust(AnalyticsEvent.displayInterstitial9);
                break;
            case 10:
                trackAdjust(AnalyticsEvent.displayInterstitial10);
                break;
            case 15:
                trackAdjust(AnalyticsEvent.displayInterstitial15);
                break;
            case 20:
                trackAdjust(AnalyticsEvent.displayInterstitial20);
                break;
        }
    }

    /**
     * Same pattern on "display_video_times", mapped to the displayVideo tokens.
     */
    public static void trackVideo() {
        int count = SPUtils.getInstance().getInt("display_video_times", 0);
        count++;
        SPUtils.getInstance().put("display_video_times", count);
        switch (count) {
            case 1:
                trackAdjust(AnalyticsEvent.displayVideo1);
                break;
            case 2:
                trackAdjust(AnalyticsEvent.displayVideo2);
                break;
            case 3:
                trackAdjust(AnalyticsEvent.displayVideo3);
                break;
            case 4:
                trackAdjust(AnalyticsEvent.displayVideo4);
                break;
            case 5:
                trackAdjust(AnalyticsEvent.displayVideo5);
                break;
            case 6:
                trackAdjust(AnalyticsEvent.displayVideo6);
                break;
            case 7:
                trackAdjust(AnalyticsEvent.displayVideo7);
                break;
            case 8:
                trackAdjust(AnalyticsEvent.displayVideo8);
                break;
            case 9:
                trackAdjust(AnalyticsEvent.displayVideo9);
                break;
            case 10:
                trackAdjust(AnalyticsEvent.displayVideo10);
                break;
            case 15:
                trackAdjust(AnalyticsEvent.displayVideo15);
                break;
            case 20:
                trackAdjust(AnalyticsEvent.displayVideo20);
                break;
        }
    }

    /**
     * Skips zero and negative amounts, so a price of 0.0 sends nothing; unlike trackAdjust, no
     * user id parameter is attached.
     */
    public static void trackRevenue(String eventToken, double revenue) {
        if (revenue <= 0) return;

        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(revenue, "USD");
        Adjust.trackEvent(event);
    }

    /**
     * Maps a product id to its revenue token by exact, case-sensitive match. Ids not listed send
     * nothing, and a null id throws on id.equals.
     */
    public static void trackPurchase(String id, double price) {
        if (id.equals("buy_coin_100")) {
            trackRevenue(AnalyticsEvent.purchaseCoins100, price);
        } else if (id.equals("buy_coin_300")) {
            trackRevenue(AnalyticsEvent.purchaseCoins300, price);
        } else if (id.equals("buy_coin_500")) {
            trackRevenue(AnalyticsEvent.purchaseCoins500, price);
        } else if (id.equals("buy_coin_1000")) {
            trackRevenue(AnalyticsEvent.purchaseCoins1000, price);
        } else if (id.equals("buy_coin_2000")) {
            trackRevenue(AnalyticsEvent.purchaseCoins2000, price);
        } else if (id.equals("buy_coin_3000")) {
            trackRevenue(AnalyticsEvent.purchaseCoins3000, price);
        } else if (id.equals("buy_coin_5000")) {
            trackRevenue(AnalyticsEvent.purchaseCoins5000, price);
        } else if (id.equals("buy_coin_10000")) {
            trackRevenue(AnalyticsEvent.purchaseCoins10000, price);
        } else if (id.equals("sub_month")) {
            trackRevenue(AnalyticsEvent.purchaseSubMonth, price);
        } else if (id.equals("sub_week")) {
            trackRevenue(AnalyticsEvent.purchaseSubWeek, price);
        }
    }

}
