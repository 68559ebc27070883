/*
 * Reads and writes typed StoreKey values in one private SharedPreferences file, through the
 * application context. put chooses the editor method by the value's runtime type and get chooses
 * the getter by the key's declared type, so the two must agree.
 */
package app.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.settings.StoreKey;

/**
 * The persistent store of StoreKey values (the test-mode flags, the retry counts), kept in the app's
 * SharedPreferences file "app_core_storage". A value is read back as the key's type.
 */
public final class SharedStorage {
    public static final String PREFERENCES = "app_core_storage";

    private SharedStorage() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static <T> T get(StoreKey<T> key, T defaultValue, Context context) {
        SharedPreferences prefs = preferences(context);
        // Checked first so that a missing entry returns the caller's default, not the getter's
        // fallback of false, 0 or null.
        if (!prefs.contains(key.name)) {
            return defaultValue;
        }
        Object value;
        if (key.type == Boolean.class) {
            value = prefs.getBoolean(key.name, false);
        } else if (key.type == Integer.class) {
            value = prefs.getInt(key.name, 0);
        } else if (key.type == Long.class) {
            value = prefs.getLong(key.name, 0L);
        } else {
            value = prefs.getString(key.name, null);
        }
        return key.type.cast(value);
    }

    public static <T> void put(StoreKey<T> key, T value, Context context) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // A null value deletes the entry, so a later get returns the default.
        if (value == null) {
            editor.remove(key.name);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key.name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key.name, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key.name, (Long) value);
        } else {
            editor.putString(key.name, String.valueOf(value));
        }
        // apply writes to disk in the background, but get sees the new value at once.
        editor.apply();
    }

    public static void remove(StoreKey<?> key, Context context) {
        preferences(context).edit().remove(key.name).apply();
    }
}
