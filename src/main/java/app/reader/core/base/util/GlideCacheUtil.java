package app.reader.core.base.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's disk cache (off the main thread, as Glide requires).
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    public void clearDiskCache(Context context) {
        final Context app = context.getApplicationContext();
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }
}
