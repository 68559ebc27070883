/*
 * Provides a feedback text box that caps input at maxLength characters and shows a live typed/max
 * counter. initView inflates the layout and registers the view as text watcher. It also installs
 * an input filter that trims each insertion to the room left, and the watcher is removed on
 * detach. maxLength starts at 0, and while it is 0 the filter rejects every insertion, so
 * setMaxLength must be called before typing.
 */
package com.teltavik.manga.page.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

public class FeedbackInputView extends LinearLayout implements TextWatcher {
    public EditText inputEdit;
    public TextView progressView;
    public int maxLength;

    public FeedbackInputView(Context context) {
        this(context, null);
    }

    public FeedbackInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int destLen = dest.length();
        int sourceLen = end - start;
        // Example: maxLength 100, dest holds 98 chars, 3 of them are selected and 10 chars pasted:
        // remain = 100 - 98 + 3 = 5, so only the first 5 pasted chars are kept.
        int remain = maxLength - destLen + (dend - dstart); // dest中被替换的字符不参与计算
        // Per the InputFilter contract, returning an empty string drops the insertion and
        // returning null accepts the source unchanged.
        if (remain <= 0)// 已输满，不在接收输入
            return "";
        else if (remain >= sourceLen)// 剩余可容纳的字符数大于新输入的字符数，全盘接收
            return null;
        else
            return source.subSequence(start, remain + start);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_feedback_input, this);
        setBackgroundResource(R.drawable.bg_feedback_input);
        inputEdit = findViewById(R.id.et_input);
        progressView = findViewById(R.id.tv_progress);
        inputEdit.addTextChangedListener(this);
        inputEdit.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend)});
        inputEdit.requestFocus();
    }


    public String getInputContent() {
        return inputEdit.getText().toString();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        inputEdit.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after the filter has trimmed the input, so the count never exceeds maxLength once
        // maxLength is set.
        progressView.setText(s.length() + "/" + maxLength);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
