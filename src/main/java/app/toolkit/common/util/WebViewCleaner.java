/*
 * Recursively deletes two WebView cache folders: Cache inside app_webview under the app data
 * directory, and WebView under the cache directory.
 */
package app.toolkit.common.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Deletes the WebView's cache folders.
 */
public class WebViewCleaner {

    public static void clear() {
        File data = new File(Utils.getApp().getApplicationInfo().dataDir);
        FileDeleter.delete(new File(new File(data, "app_webview"), "Cache"));
        FileDeleter.delete(new File(Utils.getApp().getCacheDir(), "WebView"));
    }
}
