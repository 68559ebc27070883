/*
 * Wraps an EditText with a separate TextView acting as its hint, visible only while the input is
 * empty. initView inflates the layout and registers the view as its own text watcher, which is
 * removed again on detach. The setters style the hint and the input, set the hint text, cap the
 * input length and set the input content, and all of them must run after construction since they
 * use the views found in initView.
 */
package com.teltavik.manga.page.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.teltavik.manga.R;

/**
 * 带提示的输入框
 */
public class HintInputView extends FrameLayout implements TextWatcher {
    public EditText inputEdit;
    public TextView hintView;

    public HintInputView(Context context) {
        this(context, null);
    }

    public HintInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_hint_input, this);
        hintView = findViewById(R.id.tv_hint);
        inputEdit = findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(this);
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
        // Runs for every change, including the setText in setInputContent, so content set from
        // code hides the hint too.
        if (TextUtils.isEmpty(s)) {
            hintView.setVisibility(VISIBLE);
        } else {
            hintView.setVisibility(GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setHintColor(@ColorInt int color) {
        hintView.setTextColor(color);
    }

    public void setInputColor(@ColorInt int color) {
        inputEdit.setTextColor(color);
    }

    public void setHint(@StringRes int resId) {
        hintView.setText(resId);
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters the EditText already has with this single length filter.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setInputContent(String content) {
        // setText fires onTextChanged, which updates the hint visibility before the cursor is
        // moved.
        inputEdit.setText(content);
        inputEdit.setSelection(content.length());// 光标定位
    }
}
