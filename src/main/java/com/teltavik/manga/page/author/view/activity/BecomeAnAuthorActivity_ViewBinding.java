/*
 * Connects the save button of the become-an-author layout to onSaveClick through a debounced click
 * listener, and removes that listener when unbind runs.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class BecomeAnAuthorActivity_ViewBinding implements Unbinder {
    public BecomeAnAuthorActivity target;

    /**
     * Kept so unbind can detach the click listener; the activity has no field for this view.
     */
    public View viewTvSave;

    public BecomeAnAuthorActivity_ViewBinding(final BecomeAnAuthorActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvSave, "method 'onSaveClick'");
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BecomeAnAuthorActivity target = this.target;
        // Calling unbind a second time throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.viewTvSave.setOnClickListener(null);
        this.viewTvSave = null;
    }


}
