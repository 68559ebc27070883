/*
 * Reports whether the user allows the app's notifications. It also opens the system pages where
 * this can be changed: the notification settings or the app's details page. Both openers add
 * FLAG_ACTIVITY_NEW_TASK, so they can be called with a non-activity context.
 */
package app.device.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notification switch and its system settings pages.
 */
public class AppUtil {
    private static ApplicationInfo appInfo;

    public static void initAppInfo(Context context, ApplicationInfo info) {
        appInfo = info;
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reads the app-level switch through NotificationManagerCompat, not the per-channel
        // settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The notification status handed to the daily check-in dialog. */
    public static boolean getStatus(Context context) {
        return isNotificationEnabled(context);
    }

    public static void openNotificationSettings(Context context, ApplicationInfo info) {
        Intent intent = new Intent();
        // From Android 8 the platform's action and package extra are used; older releases get the
        // literal action with "app_package" and "app_uid" extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, info.uid);
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", info.uid);
        }
        // Starting an activity from a non-activity context without a new task throws, so the flag
        // is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAppInfo(Context context, ApplicationInfo info) {
        // The package: URI names this app, so the details page opens for it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
