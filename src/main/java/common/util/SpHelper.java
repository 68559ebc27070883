/*
 * One shared instance that forwards int reads and writes to SpUtils under the caller's key,
 * passing def through as the fallback.
 */
package common.util;

import app.device.util.SpUtils;

/**
 * The reader's settings store: the app's preferences.
 */
public class SpHelper {
    private static final SpHelper INSTANCE = new SpHelper();

    public static SpHelper getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int def) {
        return SpUtils.getInt(key, def);
    }

    public void putInt(String key, int value) {
        SpUtils.put(key, value);
    }
}
