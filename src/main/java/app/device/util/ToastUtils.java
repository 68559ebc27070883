/*
 * Shows toasts and dialogs and sets status-bar flags through static helpers. showToastRes and
 * showToastText first set the library's shared default toast maker to centered with a translucent
 * background. They then inflate the custom toast layout and show it through that maker.
 * showCustomToast builds its own TextView toast and keeps it in the static field, so each call
 * cancels the previous one. showAppToast calls showCustomToast with the application context.
 */
package app.device.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;

import com.blankj.utilcode.util.ConvertUtils;

public class ToastUtils {

    public static Toast toast;

    public static View createToastView() {
        // These setters change the shared default maker, so the centered gravity and background
        // stay in effect for every later toast shown through it.
        com.blankj.utilcode.util.ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        com.blankj.utilcode.util.ToastUtils.getDefaultMaker().setBgColor(Utils.getApp().getResources().getColor(R.color.transparent_70));
        // Callers cast the result to TextView, which requires the layout's root view to be a
        // TextView.
        return LayoutInflater.from(Utils.getApp()).inflate(R.layout.layout_custom_toast, (ViewGroup) null);
    }

    /**
     * 设置当前Activity的沉浸式状态栏，immersive 为 true 时状态栏图标为深色
     */
    public static void setImmersive(Activity activity, boolean immersive) {
        View decorView = activity.getWindow().getDecorView();
        // Both branches set LAYOUT_FULLSCREEN, so content draws under the status bar either way;
        // only the second flag differs.
        if (immersive) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 状态栏深色图标
            );
        } else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
    }

    public static boolean showDialogSafely(Dialog dialog) {
        if (dialog == null){
            return false;
        }
        try {
            // A dialog that is already showing is not shown again but still counts as success.
            if (!dialog.isShowing()){
                dialog.show();
            }
            return true;
        } catch (Exception e) {
            // Any exception from show is printed and the method reports false.
            e.printStackTrace();
        }
        return false;
    }

    public static void showToastRes(int msg) {
        TextView textView = (TextView) createToastView();
        textView.setText(msg);
        com.blankj.utilcode.util.ToastUtils.getDefaultMaker().show(textView);
    }


    public static void showToastText(CharSequence msg) {
        TextView textView = (TextView) createToastView();
        textView.setText(msg);
        com.blankj.utilcode.util.ToastUtils.getDefaultMaker().show(textView);
    }

    // 定义一个提示的方法
    public static void showCustomToast(Context mContext, CharSequence text) {
        if (toast != null) {
            // Cancelling the stored toast first stops rapid calls from queueing, so only the
            // latest text is displayed.
            toast.cancel();
        }
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.drawable.toast_bg);
        textView.setTextColor(Color.parseColor("#00000A"));
        textView.setText(text);
        textView.setPadding(ConvertUtils.dp2px(35.0F), ConvertUtils.dp2px(13.0F), ConvertUtils.dp2px(35.0F), ConvertUtils.dp2px(13.0F));
            toast = new Toast(mContext);
        // The offset of 80 is raw pixels, unlike the padding, which is converted from dp.
        toast.setGravity(Gravity.BOTTOM, 0, 80);
        toast.setView(textView);
        toast.show();
    }

    public static void showAppToast(String msg) {
        showCustomToast(Utils.getApp(), msg);
    }
}
