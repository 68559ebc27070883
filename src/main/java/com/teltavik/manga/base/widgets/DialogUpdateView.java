/*
 * Shows an update prompt over an Activity and reports a tap on the submit button to the caller as
 * a Handler message whose what is OK. A single lazily created instance is shared, but it keeps no
 * per-dialog state, so each call builds and shows a new Dialog. The message body is the change log
 * stored under "config_change_log", when one exists. With isForce true the cancel button and its
 * divider are hidden, and the dialog stays open after submit, so the Handler message is the only
 * way forward.
 */
package com.teltavik.manga.base.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltavik.manga.R;

import app.device.util.SpUtils;

public class DialogUpdateView {
    public static final int CANCEL = 0x64;
    public static final int OK = 0x65;

    private  static DialogUpdateView instance;

    /**
     * Creates the shared instance on the first call, checking again inside the class lock so two
     * threads that both pass the first null test do not each construct one.
     */
    public static DialogUpdateView getInstance() {
        if (null == instance) {
            synchronized (DialogUpdateView.class) {
                if (null == instance) {
                    instance = new DialogUpdateView();
                }
            }
        }
        return instance;
    }

    /**
     * 显示新版本
     */
    public void showUpDateVersionDlg(Activity context, Handler handler, boolean isForce) {
        // Nothing is shown for a missing or finishing activity, because a dialog cannot be shown
        // over a window that is going away.
        if (null == context || context.isFinishing()) {
            return;
        }
        if (null == context) {
            return;
        }
        Dialog dialog = null;
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Replaces the value set on the line above: the back key can close only a non-forced
        // prompt, and touches outside never close it.
        dialog.setCancelable(!isForce || false);
        dialog.show();
        // The layout is inflated with no parent and then set as the window content after show(),
        // replacing the default dialog content.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_update_dialog, null, false);
        dialog.getWindow().setContentView(view);
        TextView tv_message_dialog = view.findViewById(R.id.tv_message_dialog);
        TextView tv_cancel_dialog = view.findViewById(R.id.tv_cancel_dialog);
        TextView tv_submit_dialog = view.findViewById(R.id.tv_submit_dialog);
        View viewLine = view.findViewById(R.id.viewLine);
        Dialog finalDialog = dialog;
        if (isForce) {
            tv_cancel_dialog.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tv_cancel_dialog.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }

        // When no change log is stored, the message keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(SpUtils.getString("config_change_log", ""))) {
            tv_message_dialog.setText(SpUtils.getString("config_change_log", ""));
        }
        // Lets a long change log scroll inside the message view instead of growing the dialog.
        tv_message_dialog.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_cancel_dialog.setOnClickListener(v -> {
            if (finalDialog != null) {
                finalDialog.dismiss();
                finalDialog.cancel();
            }
        });
        // The OK message is sent before any dismissal, so handler must be non-null; a forced
        // prompt stays on screen after the message is sent.
        tv_submit_dialog.setOnClickListener(v -> {
            Message message = new Message();
            message.what = OK;
            handler.sendMessage(message);
            if (finalDialog != null && !isForce) {
                finalDialog.dismiss();
                finalDialog.cancel();
            }
        });
    }
}
