package app.device.util;

import java.io.Closeable;

public class IoUtils {
    /**
     * Passes the varargs array through unchanged to CloseUtils.closeQuietly.
     */
    public static void closeQuietly(Closeable... closeables) {
        CloseUtils.closeQuietly(closeables);
    }
}
