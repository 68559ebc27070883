/*
 * Receiver counterpart of MyMessageIntentService for the Aliyun push SDK, with the same handling.
 * Foreground and custom notifications call handlePushExtras, which saves the pushMessageType extra
 * under push_message_type and posts a sticky PushMessageEvent. Opening a notification runs the cmd
 * found in its JSON extras through Navigator.handleProtocol. The message, click-without-action and
 * removal callbacks change no state.
 */
package com.teltavik.manga.page.messagereceiver;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.teltavik.manga.application.MyApplication;

import app.h5.bridge.Navigator;
import app.device.util.SpUtils;
import app.model.flag.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {

    /**
     * 处理收到消息的回调
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        String msg = "收到一条推送消息 ： " + cPushMessage.getTitle()
                + ", content:" + cPushMessage.getContent();
    }

    /**
     * 处理完全自定义通知的回调
     * 通知回调
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extrasMap) {
        handlePushExtras(title, summary, extrasMap);
    }

    /**
     * 处理用户点击通知
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        if (extraMap != null) {
            try {
                // extraMap here is a JSON string, not a map. A missing cmd key makes getString
                // throw JSONException, which is caught, so nothing is opened; an empty cmd is also
                // ignored.
                JSONObject jsonObject = new JSONObject(extraMap);
                String cmd = jsonObject.getString("cmd");
                if (!TextUtils.isEmpty(cmd)) {
                    Navigator.handleProtocol(MyApplication.getAppContext(), cmd);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 处理用户可能自定义动作的可能性
     * 用户自定义推送动作回调
     */
    @Override
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    /**
     * 处理通知删除,通知删除的回调
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
    }

    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        handlePushExtras(title, summary, extraMap);
    }

    public final void handlePushExtras(String title, String summary, Map<String, String> extraMap) {

        String extraData = "title ::" + title + " , summary :: " + summary;
        // A null map skips both the save and the event.
        if (extraMap != null) {
            // -1 is what gets saved when the extras carry no pushMessageType key; for example,
            // {pushMessageType=3} saves 3, while {id=7} saves -1.
            int pushMessageType = -1;
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                if (entry.getKey().equals("pushMessageType")) {
                    // A non-numeric value throws NumberFormatException out of this method.
                    pushMessageType = Integer.parseInt(entry.getValue());
                }
                extraData += "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue();
            }

            // Saving before the sticky post lets any subscriber, even one registered afterwards,
            // find the new type in SpUtils.
            SpUtils.putValue("push_message_type", pushMessageType);
            EventBus.getDefault().postSticky(new PushMessageEvent());

        }
    }
}
