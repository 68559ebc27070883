/*
 * Catalogue list row that shows one CataloguesBean's name and marks the checked entry with
 * fake-bold text in a highlight color. Its text view is bound after XML inflation.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

import app.ui.adapter.Bindable;

public class CatalogItemView extends ConstraintLayout implements Bindable<CataloguesBean> {

    @BindView(R.id.tv_category)
    public TextView tvCategory;

    public CatalogItemView(Context context) {
        super(context);
    }

    public CatalogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatalogItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(CataloguesBean data) {
        // Appending an empty string turns the name into a String, so a null name appears as the
        // text null.
        tvCategory.setText(data.getName()+"");
        TextPaint paint = tvCategory.getPaint();
        // Both branches set boldness and color, because a reused row would otherwise keep the
        // style of the item it showed before.
        if (data.isChecked()) {
            paint.setFakeBoldText(true);
            tvCategory.setTextColor(Color.parseColor("#FF8568"));
        } else {
            paint.setFakeBoldText(false);
            tvCategory.setTextColor(Color.parseColor("#00000A"));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Bound here because the children exist only once inflation has finished.
        ButterKnife.bind(this);
    }
}
