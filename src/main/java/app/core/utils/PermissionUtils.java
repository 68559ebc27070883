/*
 * Tells whether the app holds a permission by comparing ContextCompat.checkSelfPermission's result
 * with PERMISSION_GRANTED.
 */
package app.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app holds a permission.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean isPermissionGranted(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
