/*
 * Holds the event names that EventTracker passes as Adjust event tokens, plus three feature
 * switches set from a remote list of names. Every string constant is filled once, during class
 * initialization and in textual order, from a string resource. Most go through
 * EmailValidator.getStringRes and a few through the application context's getString, so the
 * application context must be ready before any member of this class is first touched. The switches
 * are plain mutable statics, read through the is...Enabled getters and written either from a
 * config string or directly, with the last write winning.
 */
package analytics;

import android.text.TextUtils;

import com.teltavik.manga.application.MyApplication;

import app.device.util.EmailValidator;

public class AnalyticsEvent {

    /**
     * Welfare switch, false until a setter runs, since static booleans start as false; written by
     * setWelfareFromConfig or setWelfareEnabled.
     */
    public static boolean welfareEnabled;

    /**
     * Lottery switch, false by default; set through the two lottery setters.
     */
    public static boolean lotteryEnabled;

    /**
     * Invite switch, false by default; set through the two invite setters, or by direct assignment
     * because the field is public.
     */
    public static boolean inviteEnabled;

    // ---------event--------
    public static final String eventStartReading = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_start);
    /**
     * Chapter milestone tokens: EventTracker.trackReadChapter sends readingChapterN only when the
     * stored read count is exactly N, so counts with no constant here send no Adjust event.
     */
    public static final String readingChapter1 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num1);
    public static final String readingChapter2 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num2);
    public static final String readingChapter3 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num3);
    public static final String readingChapter4 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num4);
    public static final String readingChapter5 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num5);
    public static final String readingChapter6 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num6);
    public static final String readingChapter10 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num10);
    public static final String readingChapter15 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num15);
    public static final String readingChapter20 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num20);
    public static final String readingChapter50 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num50);
    public static final String readingChapter100 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_chapter_num100);

    /**
     * Video milestone tokens, picked by EventTracker.trackVideo for counts 1 to 10, 15 and 20.
     */
    public static final String displayVideo1 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num1);
    public static final String displayVideo2 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num2);
    public static final String displayVideo3 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num3);
    public static final String displayVideo4 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num4);
    public static final String displayVideo5 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num5);
    public static final String displayVideo6 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num6);
    public static final String displayVideo7 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num7);
    public static final String displayVideo8 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num8);
    public static final String displayVideo9 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num9);
    public static final String displayVideo10 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num10);
    public static final String displayVideo15 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num15);

    public static final String displayVideo20 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_video_num20);

    /**
     * Read through the application context's getString rather than EmailValidator; interstitial
     * milestones cover counts 1 to 10, 15 and 20 in EventTracker.trackInterstitial.
     */
    public static final String displayInterstitial1 = MyApplication.getAppContext()
        .getString(com.teltavik.manga.R.string.display_interstitial_num1);
    public static final String displayInterstitial2 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_insertitial_num2);
    public static final String displayInterstitial3 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_interstitial_mum3);
    public static final String displayInterstitial4 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_interstitial_num4);
    public static final String displayInterstitial5 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_interstitial_num5);
    public static final String displayInterstitial6 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_interstitial_num6);
    public static final String displayInterstitial7 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_interstitial_num7);
    public static final String displayInterstitial8 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_interstitial_num8);
    public static final String displayInterstitial9 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_interstitial_num9);
    public static final String displayInterstitial10 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_interstitial_num10);
    public static final String displayInterstitial15 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_instersitial_num15);
    public static final String displayInterstitial20 = EmailValidator.getStringRes(com.teltavik.manga.R.string.display_interstitial_num20);

    /**
     * Coin-pack revenue tokens, chosen in EventTracker.trackPurchase by exact product id; for
     * example "buy_coin_500" maps to purchaseCoins500.
     */
    public static final String purchaseCoins100 = EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_coins_100);
    public static final String purchaseCoins300 = EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_coins_300);
    public static final String purchaseCoins500 = EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_coins_500);
    public static final String purchaseCoins1000 = EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_coins_1000);
    public static final String purchaseCoins2000 = EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_coins_2000);
    public static final String purchaseCoins3000 = EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_coins_3000);
    public static final String purchaseCoins5000 = EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_coins_5000);
    public static final String purchaseCoins10000 = EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_coins_10000);

    static {
        // the yearly subscription name is looked up but not kept
        EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_sub_year);
    }

    /**
     * The static block above runs before these two are assigned, because static initializers
     * execute in textual order; only the month and week subscription tokens are used by
     * trackPurchase.
     */
    public static final String purchaseSubMonth = EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_sub_month);
    public static final String purchaseSubWeek = EmailValidator.getStringRes(com.teltavik.manga.R.string.purchase_sub_week);


    /**
     * Resolved at class load like every other constant, so each one adds a resource lookup to the
     * first access of this class.
     */
    public static final String firstOpen = EmailValidator.getStringRes(com.teltavik.manga.R.string.first_open);
    public static final String coinUnlock = EmailValidator.getStringRes(com.teltavik.manga.R.string.coin_unlock);
    public static final String coinPurchase = EmailValidator.getStringRes(com.teltavik.manga.R.string.coin_purchase);
    public static final String readingMinute10 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_minute_10);
    public static final String readingMinute30 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_minute_30);
    public static final String readingMinute60 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_minute_60);
    public static final String readingMinute120 = EmailValidator.getStringRes(com.teltavik.manga.R.string.reading_minute_120);
    public static final String firstConsumptionCoins = EmailValidator.getStringRes(com.teltavik.manga.R.string.first_consumption_coins);


    public static final String autoUnlockChapter =
        MyApplication.getAppContext().getString(com.teltavik.manga.R.string.auto_unlock_chapter);

    /**
     * All three batch-unlock constants read the same resource id, so they hold equal strings.
     */
    public static final String batchUnlockDisplay1 =
        MyApplication.getAppContext().getString(com.teltavik.manga.R.string.batch_unlock_display);
    public static final String batchUnlockDisplay2 =
        MyApplication.getAppContext().getString(com.teltavik.manga.R.string.batch_unlock_display);
    public static final String batchUnlockDisplay3 =
        MyApplication.getAppContext().getString(com.teltavik.manga.R.string.batch_unlock_display);
    public static final String unlockAnythingChapter =
        MyApplication.getAppContext().getString(com.teltavik.manga.R.string.unlock_anything_chapter);


    /**
     * Plain read of the public field, which callers can also read without the getter.
     */
    public static boolean isWelfareEnabled() {
        return welfareEnabled;
    }

    public static boolean isLotteryEnabled() {
        return lotteryEnabled;
    }

    public static boolean isInviteEnabled() {
        return inviteEnabled;
    }

    /**
     * Uses a substring match: "welfare,invite" gives true and "lottery" gives false. Null or ""
     * gives false through TextUtils.isEmpty, which also keeps contains from being called on null.
     */
    public static void setWelfareFromConfig(String names) {
        if (TextUtils.isEmpty(names)) {
            welfareEnabled = false;
        } else {
            welfareEnabled = names.contains("welfare");
        }
    }

    /**
     * Overrides any value derived from config; whichever setter ran last decides the switch.
     */
    public static void setWelfareEnabled(boolean enabled) {
        welfareEnabled = enabled;
    }

    /**
     * Same substring rule with "lottery": "welfare,lottery" gives true, and null or empty turns
     * the switch off.
     */
    public static void setLotteryFromConfig(String names) {
        if (TextUtils.isEmpty(names)) {
            lotteryEnabled = false;
        } else {
            lotteryEnabled = names.contains("lottery");
        }
    }

    public static void setLotteryEnabled(boolean enabled) {
        lotteryEnabled = enabled;
    }

    /**
     * Same rule with "invite"; the match is case-sensitive, so "Invite" alone leaves the switch
     * false.
     */
    public static void setInviteFromConfig(String names) {
        if (TextUtils.isEmpty(names)) {
            inviteEnabled = false;
        } else {
            inviteEnabled = names.contains("invite");
        }
    }

    public static void setInviteEnabled(boolean enabled) {
        inviteEnabled = enabled;
    }

}
