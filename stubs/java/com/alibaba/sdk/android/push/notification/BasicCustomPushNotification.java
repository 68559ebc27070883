// Stand-in for Aliyun push's com.alibaba.sdk.android.push.notification.BasicCustomPushNotification (not served):
// the style of pushed notifications; remind type 0 silent, 1 vibrate, 2 sound, 3 vibrate and sound.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private int remindType = 3;

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getRemindType() {
        return remindType;
    }
}
