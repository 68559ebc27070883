/*
 * Connects the seven annotated view fields of a ShelfItemView to the children with matching ids
 * under the source view, and unbind releases them. ButterKnife.bind in onFinishInflate calls this
 * constructor, after which setOnClickListener can reach ivCheck.
 */
package com.teltavik.manga.page.library.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;

import butterknife.internal.Utils;

public class ShelfItemView_ViewBinding implements Unbinder {
    public ShelfItemView target;


    public ShelfItemView_ViewBinding(ShelfItemView target, View source) {
        this.target = target;

        // Any id missing from the layout, or bound to a view of another type, throws at bind time
        // with the field name in the message.
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", RoundedImageView.class);
        target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);

        target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", AppCompatImageView.class);
        target.ivUpdateState = Utils.findRequiredViewAsType(source, R.id.iv_update_state, "field 'ivUpdateState'", AppCompatImageView.class);
        target.clConstraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_constraint_layout, "field 'clConstraintLayout'", ConstraintLayout.class);
    }
    @Override
    public void unbind() {
        ShelfItemView target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of doing
        // nothing; afterwards every bound field of the view is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCheck = null;
        target.ivBook = null;
        target.tvBook = null;

        target.tvRead = null;
        target.ivTag = null;
        target.ivUpdateState = null;
        target.clConstraintLayout = null;
    }
}
