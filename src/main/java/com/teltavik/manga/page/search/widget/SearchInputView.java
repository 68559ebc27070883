/*
 * Builds the search box: an EditText with a clear icon and a hint text that swap visibility as the
 * text empties or fills, plus a search icon. Text changes go to the SearchMenuListener unless
 * notifyEnabled is off, which setInputContent uses to fill the text without notifying. Go, done,
 * search or send IME actions, or an Enter key-down, send non-empty text to onSearch. After each
 * change the length cap is reset: 10 characters when EmailValidator.isDigits accepts the text, 100
 * otherwise.
 */
package com.teltavik.manga.page.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.manga.R;

import app.device.util.EmailValidator;

public class SearchInputView extends ConstraintLayout implements TextWatcher {
    public EditText inputEdit;
    public TextView hintView;
    public ImageView searchIcon;
    public ImageView clearIcon;
    public SearchInputView.SearchMenuListener searchListener;
    /**
     * setInputContent turns this off around its setText so that text set from code does not reach
     * onTextChange.
     */
    public boolean notifyEnabled = true;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_search_input, this);
        setBackgroundResource(R.drawable.bg_search_box);
        searchIcon = findViewById(R.id.iv_search);
        clearIcon = findViewById(R.id.iv_clear);
        inputEdit = findViewById(R.id.et_input);
        hintView = findViewById(R.id.tv_hint);
        // Both icons share onClick, which acts only on the clear icon's id.
        searchIcon.setOnClickListener((v) -> onClick(v));
        clearIcon.setOnClickListener((v) -> onClick(v));
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnEditorActionListener(this::onEditorAction);
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any matching action is consumed by returning true, even when the text is empty. onSearch
        // is called without a null check on searchListener, so a listener must be set before the
        // user submits.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
            Editable editable = inputEdit.getText();
            if (!TextUtils.isEmpty(editable)) {
                searchListener.onSearch(editable);
            }
            return true;
        }
        return false;
    }

    public String getInputContent() {
        return inputEdit.getText().toString();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.iv_clear) {
            // Clearing goes through onTextChanged, so the listener is notified, the clear icon
            // hides and the hint returns.
            inputEdit.setText("");
        }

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
        if (null != searchListener && notifyEnabled) {
            searchListener.onTextChange(s);
        }
        if (TextUtils.isEmpty(s)) {
            clearIcon.setVisibility(GONE);
            hintView.setVisibility(VISIBLE);
        } else {
            clearIcon.setVisibility(VISIBLE);
            hintView.setVisibility(GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The filter is replaced after every change, so the cap follows the current text:
        // digits-only text may grow to 10 characters, any other text to 100.
        if (EmailValidator.isDigits(s.toString())) {
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else {
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        }

    }

    public void setInputContent(String content) {
        // The listener is silenced only for the setText call and is re-enabled at the end.
        notifyEnabled = false;
        inputEdit.setText(content);
        // the length filter may have shortened the text
        if (content.length() <= inputEdit.getText().length()) {
            inputEdit.setSelection(content.length());// 光标定位
        }
        notifyEnabled = true;
    }

    public void setSearchMenuAction(SearchInputView.SearchMenuListener listener) {
        // Replaces any previously set listener.
        this.searchListener = listener;
    }


    /**
     * onSearch receives the Editable on submit; onTextChange receives every text change made while
     * notifyEnabled is true.
     */
    public interface SearchMenuListener {
        void onSearch(CharSequence key);

        void onTextChange(CharSequence key);
    }
}
