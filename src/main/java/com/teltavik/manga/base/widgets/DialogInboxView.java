/*
 * Shows a two-row popup menu placed at the top-right of the screen. Its offsets are given in dp
 * through setX and setY. Each row reports clickOne or clickTwo to the callback and then closes the
 * popup. Outside touches and the back key close it silently.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.teltavik.manga.R;

import app.shared.core.base.util.ScreenUtils;

public class DialogInboxView extends Dialog {

    private Context mContext;
    private CatalogViewInterface mCallBack;
    private int mX, mY;

    public DialogInboxView(Context paramContext) {
        super(paramContext);
        mContext = paramContext;
        this.setDialogTheme();
    }

    /**
     * The callback runs before dismiss and is not null-checked, so setCallBack is required before
     * the popup is shown.
     */
    private void onOneClick(View paramView) {
        mCallBack.clickOne();
        dismiss();

    }

    private void onTwoClick(View paramView) {
        mCallBack.clickTwo();
        dismiss();
    }

    /**
     * Called from the constructor because requestWindowFeature must precede setContentView. It
     * also gives the window a transparent background and dims what lies behind.
     */
    private void setDialogTheme() {
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_inbox_edit);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // With TOP|RIGHT gravity, x counts inward from the right edge and y downward from the top.
        // For example, setX(0) places the popup flush against the right side.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        // The offsets are read only here, so setX and setY must be called before show. An unset
        // offset is 0.
        params.x = ScreenUtils.dp2px(mContext, mX);
        params.y = ScreenUtils.dp2px(mContext, mY);
        getWindow().setAttributes(params);

        // The view ids are reused from another popup layout. Only their order decides which
        // callback each row triggers.
        LinearLayoutCompat llOne = findViewById(R.id.ll_dialog_history);
        LinearLayoutCompat llTwo = findViewById(R.id.ll_dialog_edit);

        llOne.setOnClickListener(v -> onOneClick(v));
        llTwo.setOnClickListener(v -> onTwoClick(v));
    }

    public DialogInboxView setCallBack(CatalogViewInterface callBack) {
        mCallBack = callBack;
        return this;
    }

    public interface CatalogViewInterface {
        void clickOne();

        void clickTwo();
    }

    public DialogInboxView setX(int x) {
        mX = x;
        return this;
    }

    public DialogInboxView setY(int y) {
        mY = y;
        return this;
    }
}
