/*
 * Converts dp to pixels with the display density, adding 0.5 before the cast to round: 10 dp at
 * density 2.75 gives 27.5 + 0.5 = 28 px.
 */
package app.device.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * dp to pixels, rounded.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(Utils.getApp(), dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
