/*
 * Wraps blankj's default SPUtils instance, so every key shares one preferences file. Reads go
 * straight to the typed getters. Writes go through put, which dispatches on the value's runtime
 * type, so a reader's getter must match the type that was stored. saveAccount writes the account
 * keys that the VIP checks read back.
 */
package app.device.util;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.teltavik.manga.page.mine.bean.AccountBean;

/**
 * The app's preferences, in blankj's default SPUtils file (other classes read the same keys through SPUtils directly).
 * The numbered and Context-first variants are the same lookups under the names the callers use.
 */
public class SpUtils {

    private static SPUtils sp() {
        return SPUtils.getInstance();
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static String getString(Context context, String key, String def) {
        return getString(key, def);
    }

    public static String getString2(String key, String def) {
        return getString(key, def);
    }

    public static String getString3(Context context, String key, String def) {
        return getString(key, def);
    }

    public static String getAppString(String key, String def) {
        return getString(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return getInt(key, def);
    }

    public static int getInt2(String key, int def) {
        return getInt(key, def);
    }

    public static int getInt3(Context context, String key, int def) {
        return getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static long getLong3(Context context, String key, long def) {
        return getLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean getBoolean2(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean getBoolean3(Context context, String key, boolean def) {
        return getBoolean(key, def);
    }

    public static float getFloat(Context context, String key, float def) {
        return sp().getFloat(key, def);
    }

    /** Stores by the value's type: String, Integer, Long, Boolean, Float; anything else as JSON. */
    public static void put(String key, Object value) {
        // The boxed types are matched in this order; null matches none of them and so reaches the
        // remove branch.
        if (value instanceof String) {
            sp().put(key, (String) value);
        } else if (value instanceof Integer) {
            sp().put(key, (Integer) value);
        } else if (value instanceof Long) {
            sp().put(key, (Long) value);
        } else if (value instanceof Boolean) {
            sp().put(key, (Boolean) value);
        } else if (value instanceof Float) {
            sp().put(key, (Float) value);
        } else if (value == null) {
            // A null value deletes the key, so the next read returns the caller's default.
            sp().remove(key);
        } else {
            // Any other type, such as a Double 1.5 or a bean, is stored as its Gson JSON string,
            // to be read with getString and parsed.
            sp().put(key, GsonUtils.toJson(value));
        }
    }

    public static void put(Context context, String key, Object value) {
        put(key, value);
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static void putValue(Context context, String key, Object value) {
        put(key, value);
    }

    /**
     * The long is boxed to Long, so it takes the Long branch and must be read back with getLong.
     */
    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(key, value);
    }

    public static void putString(Context context, String key, String value) {
        put(key, value);
    }

    public static void putAppString(String key, String value) {
        put(key, value);
    }

    public static void putObject(Context context, String key, Object value) {
        // Always stores JSON, even for a String: "abc" is stored with its quotes, as "\"abc\"".
        sp().put(key, GsonUtils.toJson(value));
    }

    public static void clear() {
        // Removes every key in the default file, including keys written by other classes through
        // SPUtils.
        sp().clear();
    }

    /** The account figures the Me tab, the reader and the pay screens read after each profile fetch. */
    public static void saveAccount(AccountBean account) {
        // A null account leaves all stored figures unchanged.
        if (account == null) {
            return;
        }
        // Each value is stored with the type its getter returns, so readers must use the matching
        // getter.
        put("balance_coin", account.getCoin());
        put("balance_bonus", account.getBonus());
        put("balance_free_pass", account.getFreePass());
        put("today_total", account.getTodayTotal());
        put("is_vip_user", account.isVip());
        put("is_vip_date_expire", account.getVipExpireAt());
        put("is_coin_vip_user", account.isCoinVip());
        put("is_vip_coin_vip_expire", account.getCoinVipExpireAt());
        put("is_author", account.isAuthor());
        put("user_id", account.getUserId());
        // A null name or avatar keeps the one stored before rather than clearing it.
        if (account.getNickname() != null) {
            put("user_name", account.getNickname());
        }
        if (account.getAvatar() != null) {
            put("user_avatar", account.getAvatar());
        }
    }

    public static boolean isVip() {
        return getBoolean("is_vip_user", false);
    }

    /** A membership whose end date has not passed. */
    public static boolean isVipValid() {
        // Needs the VIP flag and an expiry later than now in epoch milliseconds. With no expiry
        // stored, the default 0 makes this false. An expiry one second ahead is true now and false
        // a second later.
        return isVip() && getLong("is_vip_date_expire", 0L) > System.currentTimeMillis();
    }

    public static boolean isCoinVipUser() {
        return getBoolean("is_coin_vip_user", false);
    }

    public static boolean isLoggedIn() {
        // Needs both the login flag and a non-empty token; the "" default means isEmpty never
        // meets null when no token is stored.
        return getBoolean("is_login", false) && !getString("user_token", "").isEmpty();
    }

    /**
     * Being ad-free and having downloads disabled are the same test as holding a current VIP
     * membership.
     */
    public static boolean isAdFree() {
        return isVipValid();
    }

    public static boolean isDownloadDisabled() {
        return isVipValid();
    }

    /** The continue-reading overlay shows at most once a day. */
    public static boolean shouldShowRecommend() {
        // Compares now with the stamp from resetRecommend using TimeUtil.isSameDay; when nothing
        // is stored, the default 0 is compared.
        return !TimeUtil.isSameDay(System.currentTimeMillis(), getLong("recommend_show_time", 0L));
    }

    public static void resetRecommend() {
        // Stamps the current time, so shouldShowRecommend is false until TimeUtil.isSameDay no
        // longer matches this stamp.
        put("recommend_show_time", System.currentTimeMillis());
    }
}
