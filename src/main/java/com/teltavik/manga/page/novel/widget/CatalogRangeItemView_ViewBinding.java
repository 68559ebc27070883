/*
 * Binds CatalogRangeItemView's tvCategory to the view with that id under a given root and nulls it
 * on unbind. The lookup throws if the view is missing or is not a TextView. Unbinding twice
 * throws, because the target is cleared first.
 */
package com.teltavik.manga.page.novel.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.teltavik.manga.R;

import butterknife.internal.Utils;

public class CatalogRangeItemView_ViewBinding implements Unbinder {
    public CatalogRangeItemView target;

    public CatalogRangeItemView_ViewBinding(CatalogRangeItemView target, View source) {
        this.target = target;

        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    }

    @Override
    public void unbind() {
        CatalogRangeItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCategory = null;
    }
}
