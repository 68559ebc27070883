// Stand-in for Aliyun push's com.alibaba.sdk.android.push.AliyunMessageIntentService (the SDK is not served).
// An IntentService that turns a delivered push Intent into the callbacks the app overrides (see PushCallbacks for
// the actions and extras). No push channel delivers anything by itself; a test can start the service with the Intent.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService implements PushCallbacks {
    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PushCallbacks.dispatch(this, intent, this);
    }

    @Override
    public abstract void onMessage(Context context, CPushMessage message);

    @Override
    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    @Override
    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    @Override
    public abstract void onNotificationClickedWithNoAction(Context context, String title, String summary,
                                                           String extraMap);

    @Override
    public abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                     Map<String, String> extraMap, int openType,
                                                     String openActivity, String openUrl);

    @Override
    public abstract void onNotificationRemoved(Context context, String messageId);
}
