/*
 * A bottom-anchored dialog that shows items on a non-cyclic wheel and reports the one chosen. The
 * wheel adapter is built from the items list when setupWindow runs, so setItems and setListener,
 * which chain, should be called before the dialog is shown. Each wheel label comes from
 * formatItem. The done button reports the item at the wheel's current index and the cancel button
 * reports a cancel; both then dismiss the dialog.
 */
package com.teltavik.manga.page.author.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.wheelview.view.WheelView;

import app.common.dialog.BaseDialog;
import app.wheelview.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SimpleWheelSelector<T> extends BaseDialog {
    public List<T> items = new ArrayList<>();
    @BindView(R.id.wv_content)
    public WheelView mContent;
    public SelectListener<T> listener;

    public SimpleWheelSelector(Context context) {
        super(context);
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setContentView(R.layout.simple_wheel_selector);
        // Binding must follow setContentView, because the wheel is looked up in the layout just
        // set; mContent is null until then.
        ButterKnife.bind(this);

        mContent.setAdapter(new app.wheelview.ArrayWheelAdapter<T>(items) {
            @Override
            public Object getItem(int position) {
                // Each label is formatItem applied to the item at that wheel position.
                return formatItem(items.get(position));
            }
        });

        mContent.setCyclic(false);
    }

    @OnClick
    public void cancel(View view) {
        if (this.listener != null) {
            listener.cancel();
        }
        dismiss();
    }

    // Subclasses override this to give the text shown for each item.
    public String formatItem(T t) {
        throw null;
    }

    @OnClick
    public void done(View view) {
        // The size check keeps an empty list from being indexed. With no items the dialog just
        // closes without a callback.
        if (this.listener != null && items.size() > 0) {
            // The wheel index is used directly as a list index: a wheel resting on position 2
            // reports items.get(2).
            listener.onItemSelected(items.get(mContent.getCurrentItem()));
        }
        dismiss();
    }

    public SimpleWheelSelector<T> setListener(SelectListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public SimpleWheelSelector<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }

    public interface SelectListener<T> {
        public void onItemSelected(T item);

        public void cancel();
    }
}
