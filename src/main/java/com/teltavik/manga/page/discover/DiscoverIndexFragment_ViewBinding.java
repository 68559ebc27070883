/*
 * Copies the fragment's four bound views out of its root view by id and sets them back to null on
 * unbind, which may run only once.
 */
package com.teltavik.manga.page.discover;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscoverIndexFragment_ViewBinding implements Unbinder {
    public DiscoverIndexFragment fragment;

    public DiscoverIndexFragment_ViewBinding(DiscoverIndexFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredViewAsType throws if the id is missing or the view has another class; the
        // quoted field name appears in that error message.
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.emptyErrorView = Utils.findRequiredViewAsType(view, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        fragment.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DiscoverIndexFragment activity = this.fragment;
        // A second unbind finds the reference already cleared and throws instead of silently doing
        // nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing this reference first is what lets the check above catch a repeated call; the
        // nulled fields below are why the fragment's callbacks test its views for null.
        this.fragment = null;

        activity.mRefreshLayout = null;
        activity.recyclerView = null;
        activity.emptyErrorView = null;
        activity.llContent = null;
    }
}
