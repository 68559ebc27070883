/*
 * Assigns AutoUnlockListActivity's three bound views from the inflated layout and clears them
 * again on unbind. findRequiredViewAsType looks each view up by id and casts it, using the quoted
 * field name in its error if the view is missing or of another type.
 */
package com.teltavik.manga.page.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class AutoUnlockListActivity_ViewBinding implements Unbinder {
  public AutoUnlockListActivity target;

  public AutoUnlockListActivity_ViewBinding(AutoUnlockListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    AutoUnlockListActivity target = this.target;
    // Unbinding works once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyErrorView = null;
  }
}
