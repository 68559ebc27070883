/*
 * Shows a confirm dialog with a title, a cancel label and a submit label, all set through setData.
 * Submit dismisses the dialog and then reports clickOk to the callback. Cancel, the back key and
 * any other dismissal close it without a callback.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.teltavik.manga.R;

public class DialogCommonView extends Dialog {

    private Context mContext;
    private CommonViewInterface mCallBack;

    public DialogCommonView(Context paramContext) {
        super(paramContext);
        mContext = paramContext;
        this.setDialogTheme();
    }

    /**
     * Dismisses first, then notifies. There is no null check, so setCallBack must be called before
     * the user can tap submit.
     */
    private void onSubmitClick(View paramView) {
        dismiss();
        mCallBack.clickOk();
    }

    private void setDialogTheme() {
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_common);
        setCancelable(true);
        // Touches outside the dialog are ignored, but the back key still cancels it because it
        // stays cancelable.
        setCanceledOnTouchOutside(false);

        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);
        AppCompatTextView tvCancel = findViewById(R.id.tvCancel);
        AppCompatTextView tvSubmit = findViewById(R.id.tvSubmit);

        // The texts come from setData and are read only here, so setData must come before show.
        tvTitle.setText(mTitle);
        tvCancel.setText(mCancel);
        tvSubmit.setText(mSubmit);

        tvSubmit.setOnClickListener(v -> onSubmitClick(v));
        tvCancel.setOnClickListener(v -> dismiss());
    }

    public DialogCommonView setCallBack(CommonViewInterface callBack) {
        mCallBack = callBack;
        return this;
    }

    public interface CommonViewInterface {
        void clickOk();
    }

    private String mTitle, mCancel, mSubmit;

    public void setData(String title, String cancel, String submit) {
        mTitle = title;
        mCancel = cancel;
        mSubmit = submit;
    }
}
