/*
 * Tab item whose icon and label children are looked up once inflation finishes. The two setters
 * write to those children, so they must be called only after onFinishInflate; otherwise tabImage
 * or tabText is still null.
 */
package com.teltavik.manga.page.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

public class TabButton extends LinearLayout {
    public ImageView tabImage;
    public TextView tabText;

    public TabButton(Context context) {
        super(context);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tabImage = findViewById(R.id.iv_tab);
        tabText = findViewById(R.id.tv_tab);
    }

    public void setTabImage(int pic) {
        // The icon is set as the background resource, not as the image source.
        tabImage.setBackgroundResource(pic);
    }

    public void setTabText(String text) {
        tabText.setText(text);
    }
}
