/*
 * Connects BookTopMenu's view fields to the children of a given root view and clears them again on
 * unbind. The constructor looks up each view by id and casts it to the field's type, and unbind
 * nulls the same six fields.
 */
package com.teltavik.manga.page.novel.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.teltavik.manga.R;

import butterknife.internal.Utils;

public class BookTopMenu_ViewBinding implements Unbinder {
    public BookTopMenu target;

    public BookTopMenu_ViewBinding(BookTopMenu target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, naming the
        // field in the message, so a layout missing any of these views fails here rather than
        // later.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.ivDownloadOff = Utils.findRequiredViewAsType(source, R.id.iv_download_off, "field 'ivDownloadOff'", ImageView.class);
        target.mDownloadContainer = Utils.findRequiredViewAsType(source, R.id.fl_download_container, "field 'mDownloadContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BookTopMenu target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of
        // silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivMore = null;
        target.tvTitle = null;
        target.tvDiscount = null;
        target.ivDownloadOff = null;
        target.mDownloadContainer = null;
    }
}
