package app.device.util;

import com.blankj.utilcode.util.CloseUtils;

import java.io.Closeable;

public class IoUtils {
    /**
     * Passes the varargs array through unchanged to CloseUtils.closeIOQuietly.
     */
    public static void closeQuietly(Closeable... closeables) {
        CloseUtils.closeIOQuietly(closeables);
    }
}
