/*
 * Connects SimpleWheelSelector to its layout. It finds the wheel by id and attaches click handlers
 * to the cancel and done views that call the selector's cancel and done methods. The handlers
 * extend DebouncingOnClickListener, which filters rapid repeated clicks. Both views are kept so
 * that unbind can detach their listeners.
 */
package com.teltavik.manga.page.author.view.view;

import android.view.View;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.wheelview.view.WheelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SimpleWheelSelector_ViewBinding implements Unbinder {

    public SimpleWheelSelector target;

    /**
     * These are held only so unbind can remove the click listeners and then drop the references.
     */
    public View viewCancel;
    public View viewDone;

    public SimpleWheelSelector_ViewBinding(final SimpleWheelSelector target, View source) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mContent'", WheelView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_done, "method 'done'");
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.done(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SimpleWheelSelector target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;

        // Removing the listeners stops the buttons from calling into a selector whose bindings
        // were cleared.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewDone.setOnClickListener(null);
        viewDone = null;
    }
}
