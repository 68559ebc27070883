/*
 * Shows a message dialog with an optional title, a message, and one OK button. setData supplies
 * the texts, which onCreate reads, so setData must precede show. OK dismisses the dialog and then
 * calls the optional callback. The back key closes it without a callback, and outside taps are
 * ignored.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.teltavik.manga.R;

public class DialogTipView extends Dialog {

    private Context mContext;
    private TipViewInterface mCallBack;

    public DialogTipView(Context paramContext) {
        super(paramContext);
        mContext = paramContext;
        this.setDialogTheme();
    }

    /**
     * Dismisses first, then notifies. The null check makes the callback optional.
     */
    private void onOkClick(View paramView) {
        dismiss();
        if (mCallBack != null) {
            mCallBack.clickOk();
        }
    }

    private void setDialogTheme() {
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_tip);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);
        // A null or empty title removes the title view with GONE, so it takes no space instead of
        // leaving a blank row.
        if (TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mTitle);
        }

        AppCompatTextView tvTip = findViewById(R.id.tvTip);
        tvTip.setText(mMessage);

        AppCompatTextView tvOk = findViewById(R.id.tvOk);
        // A null or empty OK label leaves the button text from the layout unchanged.
        if (!TextUtils.isEmpty(mOkStr)) {
            tvOk.setText(mOkStr);
        }

        tvOk.setOnClickListener(v -> onOkClick(v));
    }

    public DialogTipView setCallBack(TipViewInterface callBack) {
        mCallBack = callBack;
        return this;
    }

    public interface TipViewInterface {
        void clickOk();
    }

    private String mTitle, mMessage, mOkStr;

    public void setData(String title, String message, String ok) {
        mTitle = title;
        mMessage = message;
        mOkStr = ok;
    }
}
