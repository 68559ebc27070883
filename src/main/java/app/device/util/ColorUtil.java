package app.device.util;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * A colour resource as a colour value.
 */
public class ColorUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    public static int a(int colorRes) {
        return getColor(colorRes);
    }
}
