/*
 * Shows a bottom sheet for choosing a head image source: take a photograph, pick from the album,
 * or cancel. Each button reports its choice through HeadInterface and then dismisses the sheet.
 * Back-key and outside-touch dismissals bypass the callback, including clickCancel.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.teltavik.manga.R;

public class DialogHeadView extends Dialog {

    private Context mContext;
    private HeadInterface mCallBack;

    public DialogHeadView(Context paramContext) {
        super(paramContext);
        mContext = paramContext;
        this.setDialogTheme();
    }

    /**
     * The callback is invoked before dismiss and without a null check. setCallBack must be called
     * before the sheet can be tapped.
     */
    private void onPhotographClick(View paramView) {
        mCallBack.clickPhotograph();
        dismiss();
    }

    private void onPhotoAlbumClick(View paramView) {
        mCallBack.clickPhotoAlbum();
        dismiss();
    }

    private void onCancelClick(View paramView) {
        mCallBack.clickCancel();
        dismiss();
    }

    /**
     * Called from the constructor, before setContentView, as required for requestWindowFeature.
     * The window background becomes transparent and the screen behind is dimmed.
     */
    private void setDialogTheme() {
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_head);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The size is set on the attribute object and setGravity pins the sheet to the bottom of
        // the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);

        AppCompatTextView tvPhotograph = findViewById(R.id.tvPhotograph);
        AppCompatTextView tvPhotoAlbum = findViewById(R.id.tvPhotoAlbum);
        AppCompatTextView tvCancel = findViewById(R.id.tvCancel);

        tvPhotograph.setOnClickListener(v -> onPhotographClick(v));
        tvPhotoAlbum.setOnClickListener(v -> onPhotoAlbumClick(v));
        tvCancel.setOnClickListener(v -> onCancelClick(v));
    }

    public DialogHeadView setCallBack(HeadInterface callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * clickCancel fires only from the Cancel button, not from cancelling by back key or outside
     * tap.
     */
    public interface HeadInterface {
        void clickPhotograph();

        void clickPhotoAlbum();

        void clickCancel();
    }
}
