package app.device.util;

/**
 * Whether the apps that the sign-in choices need are installed.
 */
public class AppUtils {

    public static boolean isFacebookInstalled() {
        return com.blankj.utilcode.util.AppUtils.isAppInstalled("com.facebook.katana");
    }

    public static boolean isPlayStoreInstalled() {
        return com.blankj.utilcode.util.AppUtils.isAppInstalled("com.android.vending");
    }
}
