/*
 * Chip for one catalogue range that shows the range name. It switches its background drawable and
 * text color between a selected and an unselected look. The text view is bound once XML inflation
 * completes.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.CatalogueStatusVOSBean;

import app.ui.adapter.Bindable;

public class CatalogRangeItemView extends ConstraintLayout implements Bindable<CatalogueStatusVOSBean> {

    @BindView(R.id.tv_category)
    public TextView tvCategory;

    public CatalogRangeItemView(Context context) {
        super(context);
    }

    public CatalogRangeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatalogRangeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(CatalogueStatusVOSBean datas) {
        tvCategory.setText(datas.getRangeName());
        // Each branch sets both background and color, so a reused chip never mixes the selected
        // and unselected styles.
        if (datas.isSelect()) {
            tvCategory.setBackgroundResource(R.drawable.shape_catalog_select_on);
            tvCategory.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvCategory.setBackgroundResource(R.drawable.shape_catalog_select_off);
            tvCategory.setTextColor(Color.parseColor("#4D4D4D"));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the inflated children, which are attached only after inflation finishes.
        ButterKnife.bind(this);
    }
}
