// Stand-in for Aliyun push's com.alibaba.sdk.android.push.notification.CustomNotificationBuilder (not served).
// Keeps the notification styles by id; setCustomNotification answers whether the style was stored.
package com.alibaba.sdk.android.push.notification;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();

    private final Map<Integer, BasicCustomPushNotification> notifications = new HashMap<>();

    private CustomNotificationBuilder() {
    }

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public synchronized boolean setCustomNotification(int customNotificationId,
                                                      BasicCustomPushNotification notification) {
        if (customNotificationId <= 0 || notification == null) {
            return false;
        }
        // Stored styles are never read back in this stub, unlike Aliyun push, which styles
        // notifications that name this id.
        notifications.put(customNotificationId, notification);
        Log.i("AliyunPush", "notification style " + customNotificationId + " remind type "
                + notification.getRemindType());
        return true;
    }
}
