/*
 * Connects each annotated view field of a ShelfItemFirstView to the child with the matching id
 * under a source view, and unbind clears them again. ButterKnife.bind in the view's
 * onFinishInflate reaches this constructor, so all seven fields are set before bindData runs.
 */
package com.teltavik.manga.page.library.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;

import butterknife.internal.Utils;

public class ShelfItemFirstView_ViewBinding implements Unbinder {
    public ShelfItemFirstView target;


    public ShelfItemFirstView_ViewBinding(ShelfItemFirstView target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is absent or the view is of
        // another type, so the layout must contain all seven ids.
        target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", RoundedImageView.class);
        target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);

        target.tvRead = Utils.findRequiredViewAsType(source,R.id.tv_read,"field 'tvRead'", TextView.class);
        target.clTag = Utils.findRequiredViewAsType(source,R.id.cl_tag, "field 'clTag'",ConstraintLayout.class);
        target.ivTag = Utils.findRequiredViewAsType(source,R.id.iv_tag,"field 'ivTag'", AppCompatImageView.class);

        target.barProgress = Utils.findRequiredViewAsType(source,R.id.bar_progress,"field 'barProgress'", SeekBar.class);
        target.clConstraintLayout = Utils.findRequiredViewAsType(source,R.id.cl_shelf_book,"field 'clConstraintLayout'",ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ShelfItemFirstView target = this.target;
        // A second unbind throws, because the first call nulls target before it clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBook = null;
        target.tvBook = null;
        target.tvRead = null;
        target.clTag = null;
        target.ivTag = null;
        target.barProgress = null;
        target.clConstraintLayout = null;

    }
}
