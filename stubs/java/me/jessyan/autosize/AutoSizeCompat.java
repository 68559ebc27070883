// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeCompat (the library is not served).
// No screen adaptation: the density of the given Resources is left as the system set it.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
    }
}
