/*
 * Converts dp to pixels and reads the screen width and the system navigation bar height.
 */
package app.shared.core.base.util;

import android.content.Context;
import android.content.res.Resources;

import com.blankj.utilcode.util.Utils;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.625 gives 26.25 +
        // 0.5, so 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getNavigationBarHeight() {
        Resources res = Utils.getApp().getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is absent, so the height falls back to 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
