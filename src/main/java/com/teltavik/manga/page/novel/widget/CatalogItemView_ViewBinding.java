/*
 * Looks up CatalogItemView's single text view by id in a given root and clears it on unbind. A
 * missing or wrongly typed view throws during the lookup, and a second unbind throws.
 */
package com.teltavik.manga.page.novel.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.teltavik.manga.R;

import butterknife.internal.Utils;

public class CatalogItemView_ViewBinding implements Unbinder {
    public CatalogItemView target;

    public CatalogItemView_ViewBinding(CatalogItemView target, View source) {
        this.target = target;

        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    }

    @Override
    public void unbind() {
        CatalogItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCategory = null;
    }
}
