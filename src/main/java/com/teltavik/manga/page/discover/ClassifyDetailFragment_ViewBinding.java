/*
 * Points ClassifyDetailFragment's refresh layout, list and empty/error view at the views with
 * matching ids under a root view. Each lookup is required and checks the view's class. unbind
 * nulls these fields on the fragment, which is why the fragment's result callbacks test
 * mRefreshLayout and adapter before use.
 */
package com.teltavik.manga.page.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class ClassifyDetailFragment_ViewBinding implements Unbinder {
  public ClassifyDetailFragment target;

  public ClassifyDetailFragment_ViewBinding(ClassifyDetailFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    ClassifyDetailFragment target = this.target;
    // Bindings can be cleared only once: target is set to null here, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyErrorView = null;
  }
}
