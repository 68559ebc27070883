/*
 * Receives callbacks from the Aliyun push SDK's intent service. Arriving notifications, whether
 * shown in the foreground or fully custom, go through handlePushExtras, which stores the
 * pushMessageType extra in SpUtils and posts a sticky PushMessageEvent. Opening a notification
 * parses its extras as JSON and passes the cmd value to Navigator.handleProtocol. The other
 * callbacks change no state.
 */
package com.teltavik.manga.page.messagereceiver;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.teltavik.manga.application.MyApplication;

import app.h5.bridge.Navigator;
import app.device.util.SpUtils;
import app.model.flag.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageIntentService extends AliyunMessageIntentService {
    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        String log = "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : "
                + openType + " : " + openActivity + " : " + openUrl;
        handlePushExtras(title, summary, extraMap);
    }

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
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        handlePushExtras(title, summary, extraMap);
    }

    /**
     * 处理用户点击通知
     */
    @Override
    public void onNotificationOpened(Context context, String s, String s1, String s2) {
        if (s2 != null) {
            try {
                // The extras arrive as a JSON string. getString throws JSONException when cmd is
                // absent, and that exception is caught and printed, so a malformed or command-less
                // notification opens nothing.
                JSONObject jsonObject = new JSONObject(s2);
                String cmd = jsonObject.getString("cmd");
                if (!TextUtils.isEmpty(cmd)) {
                    // The command runs with the application context, not the callback's context.
                    Navigator.handleProtocol(MyApplication.getAppContext(), cmd);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理用户可能自定义动作的可能性
     */
    @Override
    public void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
    }

    /**
     * 处理通知删除
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
    }

    public final void handlePushExtras(String title, String summary, Map<String, String> extraMap) {

        String extraData = "title ::" + title + " , summary :: " + summary;
        // With a null map nothing is stored or posted, so the previously saved type remains.
        if (extraMap != null) {
            // Stays -1 when no pushMessageType key is present; for example, extras {id=7} store
            // -1.
            int pushMessageType = -1;
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                if (entry.getKey().equals("pushMessageType")) {
                    // A non-numeric value makes parseInt throw NumberFormatException, which is not
                    // caught here.
                    pushMessageType = Integer.parseInt(entry.getValue());
                }
                extraData += "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue();
            }
            SpUtils.putValue("push_message_type", pushMessageType);
            // Stored before posting, so a subscriber, including one that registers later thanks to
            // the sticky post, reads the new type.
            EventBus.getDefault().postSticky(new PushMessageEvent());

        }
    }
}
