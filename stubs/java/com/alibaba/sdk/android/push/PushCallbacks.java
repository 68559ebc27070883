// Part of the Aliyun push stand-in (not an SDK class): the callbacks MessageReceiver and AliyunMessageIntentService
// share, and the one place that turns a delivered push Intent into those callbacks.
// Intents (actions as in the SDK's manifest entries), extras all optional:
// - com.alibaba.sdk.android.push.RECEIVE with "type" = "message": onMessage(CPushMessage(messageId, title, content));
//   with "type" = "notification": onNotification(title, summary, extraMap), or onNotificationReceivedInApp(...,
//   openType, openActivity, openUrl) when "inApp" is true;
// - com.alibaba.push2.action.NOTIFICATION_OPENED: onNotificationOpened(title, summary, extraMap as a json string),
//   or onNotificationClickedWithNoAction(...) when "noAction" is true;
// - com.alibaba.push2.action.NOTIFICATION_REMOVED: onNotificationRemoved(messageId).
// Extras: "messageId", "title", "summary", "content", "extraMap" (a json object of strings), "openType",
// "openActivity", "openUrl".
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

interface PushCallbacks {
    String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    void onMessage(Context context, CPushMessage message);

    void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    void onNotificationOpened(Context context, String title, String summary, String extraMap);

    void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                     int openType, String openActivity, String openUrl);

    void onNotificationRemoved(Context context, String messageId);

    static void dispatch(Context context, Intent intent, PushCallbacks callbacks) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraJson = intent.getStringExtra("extraMap");
        Log.i("AliyunPush", intent.getAction() + " title=" + title + " extras=" + extraJson);
        switch (intent.getAction()) {
            case ACTION_RECEIVE:
                if ("message".equals(intent.getStringExtra("type"))) {
                    callbacks.onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title,
                            intent.getStringExtra("content")));
                } else if (intent.getBooleanExtra("inApp", false)) {
                    callbacks.onNotificationReceivedInApp(context, title, summary, toMap(extraJson),
                            intent.getIntExtra("openType", 1), intent.getStringExtra("openActivity"),
                            intent.getStringExtra("openUrl"));
                } else {
                    callbacks.onNotification(context, title, summary, toMap(extraJson));
                }
                break;
            case ACTION_OPENED:
                if (intent.getBooleanExtra("noAction", false)) {
                    callbacks.onNotificationClickedWithNoAction(context, title, summary, extraJson);
                } else {
                    callbacks.onNotificationOpened(context, title, summary, extraJson);
                }
                break;
            case ACTION_REMOVED:
                callbacks.onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
            default:
                break;
        }
    }

    static Map<String, String> toMap(String json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            Log.w("AliyunPush", "extraMap is not a json object: " + json);
        }
        return map;
    }
}
