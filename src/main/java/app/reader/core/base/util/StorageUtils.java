package app.reader.core.base.util;

import android.content.Context;

import java.io.File;

/**
 * A folder of the app's private files, made when missing.
 */
public class StorageUtils {

    public static String getDirectory(Context context, String path) {
        File dir = new File(context.getFilesDir(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
