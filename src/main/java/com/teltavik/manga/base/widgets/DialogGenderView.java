/*
 * Shows a bottom sheet with male, female and cancel options. Each of the three buttons calls its
 * matching GenderInterface method and then dismisses. The sheet is still cancelable, so the back
 * key or an outside tap closes it without calling clickCancel.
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

public class DialogGenderView extends Dialog {

    private Context mContext;
    private GenderInterface mCallBack;

    public DialogGenderView(Context paramContext) {
        super(paramContext);
        mContext = paramContext;
        this.setDialogTheme();
    }

    /**
     * None of the three handlers checks mCallBack for null, so setCallBack must be called before
     * the sheet is shown.
     */
    private void onMaleClick(View paramView) {
        mCallBack.clickMale();
        dismiss();
    }

    private void onFemaleClick(View paramView) {
        mCallBack.clickFemale();
        dismiss();
    }

    private void onCancelClick(View paramView) {
        mCallBack.clickCancel();
        dismiss();
    }

    private void setDialogTheme() {
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_gender);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Width and height are written into the window's attribute object. setGravity then anchors
        // the sheet to the bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);

        // The male button's view id is tvMail in the layout.
        AppCompatTextView tvMale = findViewById(R.id.tvMail);
        AppCompatTextView tvFemale = findViewById(R.id.tvFemale);
        AppCompatTextView tvCancel = findViewById(R.id.tvCancel);

        tvMale.setOnClickListener(v -> onMaleClick(v));
        tvFemale.setOnClickListener(v -> onFemaleClick(v));
        tvCancel.setOnClickListener(v -> onCancelClick(v));
    }

    public DialogGenderView setCallBack(GenderInterface callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * Only clickCancel comes from the Cancel button. A dismissal by back key or outside touch
     * reaches none of these methods.
     */
    public interface GenderInterface {
        void clickMale();

        void clickFemale();

        void clickCancel();
    }

}
