/*
 * Shows a borderless, dimmed confirmation dialog with a single OK button. Tapping it dismisses the
 * dialog and then calls the callback's clickOk. Back can close the dialog, which skips the
 * callback, while outside taps are ignored.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.teltavik.manga.R;

public class DialogAuthorSubmitView extends Dialog {

    private Context mContext;

    private AuthorSubmitInterface mCallBack;

    public DialogAuthorSubmitView(Context context) {
        super(context);
        this.mContext = context;
        setDialogTheme();
    }

    /**
     * mCallBack has no null check, so setCallBack must be called before OK is tapped.
     */
    private void handleOkClick(View view) {
        dismiss();
        mCallBack.clickOk();
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is transparent, so only the layout's background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_author_submit_view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        AppCompatTextView tvOk = findViewById(R.id.tvOk);
        tvOk.setOnClickListener(view -> handleOkClick(view));
    }


    public DialogAuthorSubmitView setCallBack(AuthorSubmitInterface authorSubmitInterface) {
        mCallBack = authorSubmitInterface;
        return this;
    }

    public interface AuthorSubmitInterface {
        void clickOk();
    }
}
