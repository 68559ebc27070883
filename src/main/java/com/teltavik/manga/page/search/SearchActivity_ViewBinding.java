/*
 * Assigns SearchActivity's bound views and wires its cancel button, then clears both in unbind.
 * The constructor must run before the activity uses those fields. After unbind they are null, and
 * a second unbind throws IllegalStateException.
 */
package com.teltavik.manga.page.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.search.widget.SearchInputView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  public SearchActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  public View cancelView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife throws if the view is missing or of the wrong type; the string names the field
    // in that error.
    target.mRefreshHintLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_hint, "field 'mRefreshHintLayout'", SmartRefreshLayout.class);
    target.mRefreshRecommendLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_recommend, "field 'mRefreshRecommendLayout'", SmartRefreshLayout.class);
    target.mRefreshResultLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_result, "field 'mRefreshResultLayout'", SmartRefreshLayout.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchInput'", SearchInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first, so any later call fails at the check above.
    this.target = null;

    target.mRefreshHintLayout = null;
    target.mRefreshRecommendLayout = null;
    target.mRefreshResultLayout = null;
    target.emptyErrorView = null;
    target.mSearchInput = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
