/*
 * Collects a feedback report. It chooses a night or day layout from the constructor flag and lists
 * error types from ErrorTypeAdapter in a wrapping flexbox. Selecting the last type reveals a
 * free-text box capped at 160 characters. Submit dismisses the dialog, then gives the listener a
 * 1-based type position and the typed text, which is empty unless the box is showing.
 */
package app.reader.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.teltavik.manga.R;

import com.blankj.utilcode.util.ClickUtils;
import app.common.dialog.BaseDialog;
import app.home.recommend.ErrorTypeAdapter;

public class BookFeedbackDialog extends BaseDialog {
    public TextView progressText;
    public TextView submitText;
    public View inputContainer;
    public EditText inputEdit;
    public TextView hintText;
    public RecyclerView recyclerView;
    /**
     * Optional; a submit with no listener just closes the dialog.
     */
    public FeedbackSubmitListener feedbackListener;

    public ErrorTypeAdapter feedbackAdapter;
    /**
     * Fixed at construction; it picks both the layout resource and the adapter's style.
     */
    public final boolean nightMode;

    public BookFeedbackDialog(Context context, boolean nightMode) {
        super(context);
        this.nightMode = nightMode;
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard() {
        if (inputEdit != null) {
            KeyboardUtils.hideSoftInput(inputEdit);
        }
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        setCanceledOnTouchOutside(false);
        // The layout is chosen once here, so the night flag cannot change after the window is set
        // up.
        setContentView(nightMode
                ? R.layout.dialog_book_feedback_night
                : R.layout.dialog_book_feedback);
        initViews();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext(),
                FlexDirection.ROW, FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager);
        feedbackAdapter = new ErrorTypeAdapter(nightMode);
        recyclerView.setAdapter(feedbackAdapter);
        // Each selection recolors submit and toggles the text box according to which item was
        // picked.
        feedbackAdapter.setListener((selectedPosition, item) -> onItemSelected(selectedPosition, item));

        // 输入内容
        inputContainer = findViewById(R.id.cl_input);
        inputEdit = findViewById(R.id.et_input);
        hintText = findViewById(R.id.tv_hint);
        progressText = findViewById(R.id.tv_progress);

        // 操作按钮
        submitText = findViewById(R.id.tv_right);
        TextView dismissText = findViewById(R.id.tv_left);

        // 意见反馈
        ClickUtils.applySingleDebouncing(new View[] {submitText, dismissText}, v -> BookFeedbackDialog.this.onClick(v));
        // The 160 limit must match the "/160" counter below; changing one without the other makes
        // the counter wrong.
        inputEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(160)});
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: after typing 37 characters the counter reads "37/160".
                progressText.setText(s.length() + "/160");
                // The hint overlays the field only while it is empty.
                hintText.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onItemSelected(int selectedPosition, String item) {
        // 可点击的状态
        submitText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.tab_text_main));
        // The last item stands for free-text feedback: with 5 items, position 4 shows the box and
        // positions 0 to 3 hide it.
        if (selectedPosition == feedbackAdapter.getItemCount() - 1) {
            inputContainer.setVisibility(View.VISIBLE);
        } else {
            inputContainer.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // The keyboard is hidden before either button dismisses the dialog.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.tv_right:
                // 提交意见反馈
                dismiss();
                // The dialog is dismissed before the listener runs, but the values are read after,
                // from views that still exist.
                if (feedbackListener != null) {
                    feedbackListener.onSubmit(getSelectedPosition(), getFeedbackText());
                }
                break;
            case R.id.tv_left:
                // 取消
                dismiss();
                break;
            default:
                break;
        }
    }

    public final int getSelectedPosition() {
        // 从 1 开始计数
        return feedbackAdapter.getSelectedPosition() + 1;
    }

    /**
     * Text typed while the box was visible is dropped if another type is selected afterwards,
     * because the box is then hidden.
     */
    public final String getFeedbackText() {
        if (inputContainer.getVisibility() == View.VISIBLE) {
            return inputEdit.getText().toString();
        } else {
            return "";
        }
    }

    public void setFeedbackListener(FeedbackSubmitListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    /**
     * selectedPosition is 1-based: adapter position 0 is reported as 1.
     */
    public interface FeedbackSubmitListener {
        void onSubmit(int selectedPosition, String inputText);

    }
}
