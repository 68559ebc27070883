/*
 * Shows a given view as a dialog, with the window gravity set to the given position and full width
 * when that position is the bottom.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class MyDialog extends Dialog {
    public MyDialog(Context context, View view, int theme, int position) {
        super(context, theme);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes(); //获取对话框当前的参数值
        // Only the exact Gravity.BOTTOM value widens the window. A combination such as
        // BOTTOM|CENTER_HORIZONTAL keeps the default width.
        if (position == Gravity.BOTTOM){
            params.width = ViewGroup.LayoutParams.MATCH_PARENT; //使dialog填充屏幕底部宽度(横向占满)
        }
        params.gravity = position;
        window.setAttributes(params);
    }
}
