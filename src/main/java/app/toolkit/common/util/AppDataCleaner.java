package app.toolkit.common.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The cache-like data of "clear cache": the WebView's databases and preferences, the log files, and a given folder.
 * The account and the app's own settings stay.
 */
public class AppDataCleaner {

    private static Context app() {
        return Utils.getApp();
    }

    public static void clearDatabase() {
        for (String name : new String[]{"webview.db", "webviewCache.db"}) {
            app().deleteDatabase(name);
        }
    }

    public static void clearPrefs() {
        File prefs = new File(app().getApplicationInfo().dataDir, "shared_prefs");
        FileDeleter.delete(new File(prefs, "WebViewChromiumPrefs.xml"));
    }

    public static void clearLogs() {
        FileDeleter.delete(new File(app().getFilesDir(), "log"));
    }

    public static void clearFolder(String path) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                FileDeleter.delete(child);
            }
        }
    }
}
