package app.toolkit.common.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Deletes the temporary files of the cache folder (*.tmp and the temp folder).
 */
public class TempFileCleaner {

    public static void clear() {
        File cache = Utils.getApp().getCacheDir();
        FileDeleter.delete(new File(cache, "temp"));
        File[] files = cache.listFiles((dir, name) -> name.endsWith(".tmp"));
        if (files != null) {
            for (File file : files) {
                FileDeleter.delete(file);
            }
        }
    }
}
