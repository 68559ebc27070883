/*
 * Shows a feedback input dialog limited to maxLength characters. setupWindow inflates the layout
 * and calls initViews, which wires two debounced buttons, a watcher that updates the count and the
 * empty-text hint, and an input filter that trims insertions past the limit. The right button
 * passes the text to the OnSubmitListener; the left one dismisses, which also clears the text.
 */
package app.search.report;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teltavik.manga.R;

import com.blankj.utilcode.util.ClickUtils;
import app.common.dialog.BaseDialog;

public class FeedbackDialog extends BaseDialog {

    public OnSubmitListener listener;
    public TextView hintView;
    public EditText input;
    public TextView progressView;
    public int maxLength;

    public FeedbackDialog(Context context) {
        super(context);
    }

    /**
     * 过滤控制超过最大长度
     */
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned destination, int dstart, int dend) {
        // Room left once the replaced range is removed: with maxLength 160, 158 chars present and
        // a 5-char paste replacing nothing, restCount is 2 and only the first 2 pasted chars are
        // kept.
        int restCount = maxLength - (destination.length() - (dend - dstart));
        if (restCount <= 0) {
            // No room left, so the whole insertion is rejected.
            return "";
        } else if (restCount >= (end - start)) {
            return null;//原字符，无需过滤
        } else {
            source = source.subSequence(start, start + restCount);
            return source;
        }
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        setContentView(R.layout.dialog_search_report);
        setCanceledOnTouchOutside(true);

        // Runs after setContentView, since findViewById needs the inflated layout.
        initViews();
    }

    @Override
    public void dismiss() {
        // Clearing the text fires the watcher, so the count resets and the hint shows again the
        // next time the dialog opens.
        input.setText("");
        super.dismiss();
    }

    public void hideKeyboard() {
        if (input != null) KeyboardUtils.hideSoftInput(input);
    }

    public final void initViews() {
        input = findViewById(R.id.et_input);
        hintView = findViewById(R.id.tv_hint);
        progressView = findViewById(R.id.tv_progress);

        ClickUtils.applySingleDebouncing(new View[]{findViewById(R.id.tv_right), findViewById(R.id.tv_left)}, this::onClick);

        // Set before the watcher and filter are attached, as both read it.
        maxLength = 160;
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                progressView.setText(s.length() + "/" + maxLength);
                hintView.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input.setFilters(new InputFilter[]{(source, start, end, destination, dstart, dend) -> filterInput(source, start, end, destination, dstart, dend)});
    }

    public void onClick(View view) {
        hideKeyboard();
        switch (view.getId()) {
            case R.id.tv_left:
                dismiss();
                break;

            case R.id.tv_right:
                // Submit does not dismiss the dialog; with no listener set the tap only hides the
                // keyboard.
                if (listener != null) {
                    listener.onSubmit(input.getText().toString());
                }
                break;
        }
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit(String content);
    }
}
