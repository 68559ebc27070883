/*
 * Keeps one shared instance whose clear() drops the images Glide holds in memory; images in
 * Glide's disk cache stay.
 */
package app.toolkit.common.util;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

/**
 * Empties Glide's memory cache (main thread).
 */
public class ImageCacheCleaner {
    private static final ImageCacheCleaner INSTANCE = new ImageCacheCleaner();

    public static ImageCacheCleaner getInstance() {
        return INSTANCE;
    }

    public void clear() {
        // Glide only allows clearMemory on the main thread.
        Glide.get(Utils.getApp()).clearMemory();
    }
}
