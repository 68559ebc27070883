/*
 * Dispatches method calls from H5 web content to native behaviour by matching the method name
 * against a fixed set of strings. Most names become a WebEvent or DefaultMethodEvent holding the
 * name, one chosen parameter and sometimes a callback name. That event is posted on the default
 * EventBus for subscribers to act on, while a payment success posts a sticky GooglePayEvent
 * instead. A few names are handled here directly: setting the title on a CommonTitleView passed in
 * extraParams, finishing an H5Activity, and sharing. For sharing, handleShare parses a JSON string
 * into a ShareBean and shareToPlatform picks the target by its type.
 */
package app.h5.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.ShareBean;
import com.teltavik.manga.base.widgets.CommonTitleView;
import com.teltavik.manga.page.h5.H5Activity;

import app.device.util.ClipboardUtils;
import app.device.util.ToastUtils;
import app.event.DefaultMethodEvent;
import app.event.WebEvent;
import app.ui.config.GooglePayEvent;
import org.greenrobot.eventbus.EventBus;
import com.blankj.utilcode.util.GsonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  需要与H5交互的bridge方法，都在此处添加
 *
 * */

public class JsBridgeHandler implements JsMethodHandler {

    /**
     * Returns a new handler on every call; the class has no fields, so any instance behaves the
     * same.
     */
    public static JsMethodHandler create() {
        return new JsBridgeHandler();
    }

    /**
     * Names are compared exactly and case-sensitively, the first matching branch wins, and at most
     * one event is posted per call. Values come from methodParams.get, so an absent key leaves a
     * null param or callback in the event rather than failing.
     */
    @Override
    public void invoke(Context context, String methodName, Map<String, String> methodParams, Object... extraParams) {
        // Null and empty names both return here, which is what lets the later branches call
        // methodName.equals without a null check.
        if (TextUtils.isEmpty(methodName)) return;

        //记录H5点的日志
        if (TextUtils.equals("tracker_event", methodName)){
            // The tracker event hands the whole parameter map to setParams instead of picking one
            // key.
            WebEvent webEvent = new WebEvent();
            webEvent.methodName = methodName;
            webEvent.setParams(methodParams);
            EventBus.getDefault().post(webEvent);
        } else if (TextUtils.equals("turnOnNotify", methodName)){
            // No parameters are forwarded, so subscribers only see the method name.
            WebEvent webEvent = new WebEvent();
            webEvent.methodName = methodName;
            EventBus.getDefault().post(webEvent);
        } else if (TextUtils.equals("fiveStarReviews", methodName)){  // 五星好评
            WebEvent webEvent = new WebEvent();
            webEvent.methodName = methodName;
            EventBus.getDefault().post(webEvent);
        } else if (TextUtils.equals("daysCheckSuccess", methodName)){ // 签到完成
            WebEvent webEvent = new WebEvent();
            webEvent.methodName = methodName;
            // Only the type entry is forwarded as methodParam.
            webEvent.methodParam = methodParams.get("type");
            EventBus.getDefault().post(webEvent);
        } else if (methodName.equals("paymentSuccessful")) { //购买成功
            // Posted sticky, so a subscriber that registers after this call still receives the
            // payment result.
            EventBus.getDefault().postSticky(new GooglePayEvent(true));
        } else if (methodName.equals("setWebTitle")) {
            // extraParams is passed through so the title view supplied by the caller can be
            // updated.
            setWebTitle(methodParams, extraParams);
        } else if (methodName.equals("dismissWebView")) {
            closeWebView(context, extraParams);
        } else if (methodName.equals("platformShare")) { //其他平台分享

        } else if (methodName.equals("share")) {
            handleShare(context, methodParams, extraParams);
        } else if (methodName.equals("memberPay")) {
            // The payload comes from the nested methodParams key and is forwarded unparsed,
            // together with the callback name.
            String methodParam = methodParams.get("methodParams");
            WebEvent webEvent = new WebEvent();
            webEvent.methodName = methodName;
            webEvent.methodParam = methodParam;
            webEvent.callback = methodParams.get("callback");
            EventBus.getDefault().post(webEvent);
        } else if (methodName.equals("getMobileValue")) {
            // Posted as a DefaultMethodEvent carrying the key to look up and the callback name.
            WebEvent webEvent = new DefaultMethodEvent();
            webEvent.methodName = methodName;
            webEvent.methodParam = methodParams.get("key");
            webEvent.callback = methodParams.get("callback");

            EventBus.getDefault().post(webEvent);
        } else if (methodName.equals("setMobileValue")) {
            WebEvent webEvent = new DefaultMethodEvent();
            webEvent.methodName = methodName;
            // Only the value entry is forwarded; no callback name is set on this event.
            webEvent.methodParam = methodParams.get("value");

            EventBus.getDefault().post(webEvent);
        } else if (methodName.equals("watchVideo")) {
            WebEvent webEvent = new DefaultMethodEvent();
            webEvent.methodName = methodName;
            // The video type and callback name are forwarded; Navigator.goToNative fills the same
            // fields for its watchVideo page.
            webEvent.methodParam = methodParams.get("type");
            webEvent.callback = methodParams.get("callback");

            EventBus.getDefault().post(webEvent);
        } else if (methodName.equals("h5GoLogin")) {
            WebEvent webEvent = new DefaultMethodEvent();
            webEvent.methodName = methodName;
            webEvent.methodParam = methodParams.get("path");

            EventBus.getDefault().post(webEvent);
        } else if (methodName.equals("setBoxHidden")) {
            WebEvent webEvent = new DefaultMethodEvent();
            webEvent.methodName = methodName;
            webEvent.methodParam = methodParams.get("value");

            EventBus.getDefault().post(webEvent);
        } else if (methodName.equals("tokenFail")) {
            WebEvent webEvent = new DefaultMethodEvent();
            webEvent.methodName = methodName;

            EventBus.getDefault().post(webEvent);
        } else if (methodName.equals("activityPay")) {
            // Unlike the other branches, the whole map is serialised to JSON with Gson, so entries
            // such as methodName and callback also end up inside methodParam. Example: a map
            // holding methodName=activityPay and callback=cb becomes a JSON object string
            // containing both pairs.
            final String methodParams1 = GsonUtils.toJson(methodParams);

            WebEvent webEvent = new WebEvent();
            webEvent.methodName = methodName;
            webEvent.methodParam = methodParams1;
            webEvent.callback = methodParams.get("callback");

            EventBus.getDefault().post(webEvent);
        } else if (methodName.equals("feedbackPhoto")) {
            // Same shape as memberPay: the nested methodParams string and the callback name are
            // forwarded unparsed.
            String methodParam = methodParams.get("methodParams");
            WebEvent webEvent = new WebEvent();
            webEvent.methodName = methodName;
            webEvent.methodParam = methodParam;
            webEvent.callback = methodParams.get("callback");
            EventBus.getDefault().post(webEvent);
        } else if (methodName.equals("topUp")) {
            WebEvent webEvent = new WebEvent();
            webEvent.methodName = methodName;
            // Only the callback name is forwarded.
            webEvent.callback = methodParams.get("callback");
            EventBus.getDefault().post(webEvent);
        }
    }



    /**
     * 设置H5标题
     */
    public static void setWebTitle(Map<String, String> param, Object[] extraParams) {
        // The title is read from a JSON string stored under the methodParams key. Example:
        // {"title":"Ranking"} sets Ranking on the view. When title is absent, getString throws
        // JSONException, which is caught and printed, and the title is left unchanged.
        final String methodParams = param.get("methodParams");
        if (!TextUtils.isEmpty(methodParams)) {
            try {
                JSONObject jsonObject = new JSONObject(methodParams);
                String title = jsonObject.getString("title");
                // The JSON is parsed before this check, so malformed input is logged even when no
                // view was passed. Only the first extra parameter is considered, and anything that
                // is not a CommonTitleView is ignored.
                if (extraParams == null || extraParams.length == 0) return;
                if (extraParams[0] instanceof CommonTitleView) {
                    ((CommonTitleView) extraParams[0]).setTitleName(title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭当前webview
     */
    public static void closeWebView(Context context, Object[] extraParams) {
        // Only an H5Activity is finished; any other context, including null, leaves the screen
        // open.
        if (context != null && context instanceof H5Activity) {
            ((H5Activity) context).finish();
        }
    }

    public static void handleShare(Context context, Map<String, String> param, Object[] extraParams) {
        // Sharing needs an H5Activity context and a non-empty methodParams string; otherwise the
        // call does nothing.
        if (context != null && context instanceof H5Activity) {
            H5Activity h5Activity = (H5Activity) context;
            final String methodParams = param.get("methodParams");
            if (!TextUtils.isEmpty(methodParams)) {
                try {
                    JSONObject jsonObject = new JSONObject(methodParams);

                    // type is required: if it is absent, getString throws and the share is
                    // abandoned. The other four fields default to empty strings.
                    String type = jsonObject.getString("type");
                    String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                    String desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
                    String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
                    String imgUrl = jsonObject.has("imgUrl") ? jsonObject.getString("imgUrl") : "";

                    ShareBean shareBean = new ShareBean();
                    // Each field is percent-decoded, so a page may send Hello%20World and the bean
                    // holds Hello World.
                    shareBean.title = Uri.decode(title);
                    shareBean.description = Uri.decode(desc);
                    shareBean.url = Uri.decode(url);
                    shareBean.imgUrl = Uri.decode(imgUrl);
                    shareBean.setType(type);

                    shareToPlatform(context, shareBean);

                } catch (Exception e) {
                    // Any exception from parsing or from the share itself is only printed; nothing
                    // is reported back to the page.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 分享到其他平台
     */
    public static void shareToPlatform(Context context, ShareBean shareBean) {
        // The target is chosen by exact, case-sensitive type, and an unrecognised type does
        // nothing. CopyLink puts the url on the clipboard and confirms with a toast.
        if ("CopyLink".equals(shareBean.getType())) {
            ClipboardUtils.copyText(context, null, shareBean.url);
            Toast.makeText(context, context.getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
        } else if ("Facebook".equals(shareBean.getType())) {
            // The Facebook share dialog receives only the link. It needs an Activity, so with any
            // other context nothing is shown.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareBean.url))
                    .build();
            if (context instanceof Activity) {
                ShareDialog dialog = new ShareDialog((Activity) context);
                dialog.show(content);
            }
        } else if ("WhatsApp".equals(shareBean.getType())) {
            // The send intent is pinned to one package and carries the url as plain text.
            // resolveActivity returns null when that package has no matching activity; in that
            // case a toast is shown instead of starting, which avoids ActivityNotFoundException.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareBean.url);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                ToastUtils.showToastText("WhatsApp is not installed");
                return;
            }
            context.startActivity(intent);
        } else if ("Instagram".equals(shareBean.getType())) {
            // Same pattern as the previous branch, targeting a different package and showing its
            // own not-installed toast.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.instagram.android");
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareBean.url);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                ToastUtils.showToastText("Instagram is not installed");
                return;
            }
            context.startActivity(intent);
        }

    }


}
