/*
 * Binds and unbinds the views that GenresIndexFragment declares with @BindView. The constructor
 * looks up the refresh layout, the list and the empty-error view by id in the inflated layout and
 * stores them on the fragment, and unbind clears those fields again. A second unbind throws,
 * because the first call clears the target reference.
 */
package com.teltavik.manga.page.genres;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GenresIndexFragment_ViewBinding implements Unbinder {
  public GenresIndexFragment target;

  @UiThread
  public GenresIndexFragment_ViewBinding(GenresIndexFragment target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in source with the given type; the description string
    // names the field in the error raised otherwise.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what makes the fragment's null checks skip late presenter
    // callbacks.
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyErrorView = null;
  }
}
