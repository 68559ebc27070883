/*
 * Binds GenresTabFragment's four @BindView fields and its @OnClick handler. The constructor finds
 * each view by id in the inflated layout, assigns it to the fragment and wires the wish view's
 * click to onReportClick. unbind clears the fragment fields, removes the click listener and drops
 * the held view; a second unbind throws because target is already null.
 */
package com.teltavik.manga.page.genres;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class GenresTabFragment_ViewBinding implements Unbinder {
  public GenresTabFragment target;

  /**
   * Kept so that unbind can detach the click listener installed on it.
   */
  public View tvWishView;

  @UiThread
  public GenresTabFragment_ViewBinding(final GenresTabFragment target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.mTabRecycler = Utils.findRequiredViewAsType(source, R.id.tab_recycler, "field 'mTabRecycler'", RecyclerView.class);
    target.mVPContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVPContainer'", ViewPager.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    view = Utils.findRequiredView(source, R.id.tv_wish, "method 'onReportClick'");
    tvWishView = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession before they
    // reach onReportClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.mTabRecycler = null;
    target.mVPContainer = null;
    target.emptyErrorView = null;

    // Removing the listener releases the fragment that the listener captured.
    tvWishView.setOnClickListener(null);
    tvWishView = null;
  }
}
