/*
 * Opens named private SharedPreferences files and writes one typed value per call through an
 * editor the caller supplies.
 */
package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * 拿到SP工具类对象
     */
    public static SharedPreferences getPrefs(Context context, String key) {
        // A null context gives null instead of throwing; getPrefsEditor has no such guard.
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPrefsEditor(Context context, String key) {
        // Mode 0 equals MODE_PRIVATE, so both methods open the same file for the same key.
        SharedPreferences preferences = context.getSharedPreferences(key, 0);
        return preferences.edit();
    }

    public static void putValue(Context context, String key, Object value, SharedPreferences.Editor e) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            e.putString(key, (String) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else {
            // Types without their own setter are stored by toString, e.g. Double 1.5 becomes the
            // string "1.5".
            e.putString(key, value.toString());
        }
        // commit writes synchronously, so any other pending edits on e are saved with this value.
        e.commit();
    }
}
