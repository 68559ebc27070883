package app.novel.reader.base.util;

import com.blankj.utilcode.util.BarUtils;

/**
 * Reads the status bar height once, for the reader's menus.
 */
public class StatusBarUtils {
    public static int statusBarHeight;

    public static void init() {
        statusBarHeight = BarUtils.getStatusBarHeight();
    }
}
