/*
 * Writes to Logcat under the tag "app": d, debug and log at debug level, print at info level, and
 * e and error at error level. All of them build the message the same way.
 */
package app.device.util;

import android.util.Log;

/**
 * The app's debug log (tag "app"), under the names the callers use. Several arguments are joined with spaces.
 */
public class LogUtils {
    private static final String TAG = "app";

    /**
     * Joins the parts with single spaces, so ("page", 3, null) gives "page 3 null" and no
     * arguments give an empty message.
     */
    private static String text(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public static void d(Object... msg) {
        Log.d(TAG, text(msg));
    }

    public static void debug(Object... msg) {
        Log.d(TAG, text(msg));
    }

    public static void log(Object... msg) {
        Log.d(TAG, text(msg));
    }

    public static void print(Object... msg) {
        Log.i(TAG, text(msg));
    }

    public static void e(Object... msg) {
        Log.e(TAG, text(msg));
    }

    public static void error(Object... msg) {
        Log.e(TAG, text(msg));
    }
}
