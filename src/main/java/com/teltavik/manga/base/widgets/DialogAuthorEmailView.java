/*
 * Shows a borderless, dimmed dialog that asks for one line of text. setData must run before the
 * dialog is first shown, because onCreate copies the three strings into the views at creation.
 * Submit is enabled only while the field holds text. Both buttons hide the keyboard, dismiss the
 * dialog, then notify the callback; OK passes the EditText itself so the caller reads the value.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teltavik.manga.R;

public class DialogAuthorEmailView extends Dialog {

    private Context mContext;
    private String mTitle, mCancel, mSubmit;

    private AuthorEmailInterface mCallBack;

    public DialogAuthorEmailView(Context context) {
        super(context);
        this.mContext = context;
        // Applied in the constructor because requestWindowFeature only works before content is
        // set, which happens in onCreate.
        setDialogTheme();
    }

    /**
     * mCallBack is used directly, so setCallBack must be called before either button is tapped.
     */
    private void handleCancelClick(AppCompatEditText editText, View view) {
        KeyboardUtils.hideSoftInput(editText);
        dismiss();
        mCallBack.clickCancel();
    }

    private void handleOkClick(AppCompatEditText editText, View view) {
        KeyboardUtils.hideSoftInput(editText);
        dismiss();
        mCallBack.clickOk(editText);
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A color of 0 is fully transparent, leaving only the layout's own background visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_author_email);
        setCancelable(true);
        // The back key can still close the dialog, but that path calls neither callback method;
        // outside taps are ignored.
        setCanceledOnTouchOutside(false);

        AppCompatEditText etEmail = findViewById(R.id.etEmail);
        AppCompatTextView tvTip = findViewById(R.id.tvTip);
        AppCompatTextView tvCancel = findViewById(R.id.tvCancel);
        AppCompatTextView tvSubmit = findViewById(R.id.tvSubmit);
        tvTip.setText(mTitle);
        tvCancel.setText(mCancel);
        tvSubmit.setText(mSubmit);
        // Starts disabled until afterTextChanged sees text.
        tvSubmit.setEnabled(false);

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check is emptiness only, so a single space enables submit.
                if (TextUtils.isEmpty(editable.toString())) {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setTextColor(mContext.getResources().getColor(R.color.author_submit_enable_false_bg, null));
                } else {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setTextColor(mContext.getResources().getColor(R.color.author_submit_enable_true_bg, null));
                }
            }
        });

        tvCancel.setOnClickListener(view -> handleCancelClick(etEmail, view));
        tvSubmit.setOnClickListener(view -> handleOkClick(etEmail, view));
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public DialogAuthorEmailView setCallBack(AuthorEmailInterface authorEmailInterface) {
        mCallBack = authorEmailInterface;
        return this;
    }

    public void setData(String title, String cancel, String submit) {
        mTitle = title;
        mCancel = cancel;
        mSubmit = submit;
    }

    public interface AuthorEmailInterface {
        void clickCancel();

        void clickOk(AppCompatEditText editText);
    }
}
