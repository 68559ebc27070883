/*
 * Shows a borderless, dimmed message dialog with an optional title and one OK button. Strings come
 * from setData and are bound in onCreate, so they must be set before the dialog is first shown.
 * Tapping OK dismisses the dialog, then notifies the callback if one was set.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.teltavik.manga.R;

public class DialogAuthorPenNameTipView extends Dialog {

    /**
     * Stored from the constructor but not read anywhere in this class.
     */
    private Context mContext;

    private String mOkStr, mTitle, mMessage;

    private TipViewInterface mCallBack;

    public DialogAuthorPenNameTipView(Context context) {
        super(context);
        this.mContext = context;
        setDialogTheme();
    }

    /**
     * The dialog is dismissed before clickOk runs, and a missing callback is tolerated.
     */
    private void handleOkClick(View view) {
        dismiss();
        if (mCallBack != null) {
            mCallBack.clickOk();
        }
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own shape visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_author_pen_name_tip);
        setCancelable(true);
        // The back key closes the dialog without calling clickOk; outside taps are ignored.
        setCanceledOnTouchOutside(false);

        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);
        // A null or empty title hides the title view entirely instead of showing a blank line.
        if (TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mTitle);
        }
        AppCompatTextView tvTip = findViewById(R.id.tvTip);
        tvTip.setText(mMessage);

        TextView tvOk = findViewById(R.id.tvOk);
        // A null or empty OK string keeps the label from the layout.
        if (!TextUtils.isEmpty(mOkStr)) {
            tvOk.setText(mOkStr);
        }
        tvOk.setOnClickListener(view -> handleOkClick(view));
    }

    public DialogAuthorPenNameTipView setCallBack(TipViewInterface tipViewInterface) {
        mCallBack = tipViewInterface;
        return this;
    }

    public void setData(String title, String msg, String okStr) {
        mTitle = title;
        mMessage = msg;
        mOkStr = okStr;
    }
    public interface TipViewInterface {
        void clickOk();
    }
}
