package com.teltavik.manga.base.commonlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * RecyclerView that knows how many header rows sit above its data rows, so item adapters can turn
 * an adapter position into a data index (ViewBeanAdapter subtracts getHeaderCount()).
 */
public class FinbtcRecyclerview extends RecyclerView {

    public FinbtcRecyclerview(Context context) {
        super(context);
    }

    public FinbtcRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinbtcRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header rows of the adapter shown (BaseQuickAdapter headers); 0 for an adapter without
     * headers or when no adapter is set.
     */
    public int getHeaderCount() {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter<?, ?>) adapter).getHeaderLayoutCount();
        }
        return 0;
    }
}
