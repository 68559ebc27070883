package app.device.util;

import android.content.Context;

import java.io.File;

/**
 * The disk-cache folder for a sub folder: the external cache when there is one, else the internal one.
 */
public class CacheDirHelper {

    public static String getDiskCachePath(Context context, String subDir) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, subDir).getPath();
    }
}
