/*
 * Looks up the activity's four bound views by id when constructed and sets them to null on unbind;
 * a second unbind throws because the first clears the activity reference.
 */
package com.teltavik.manga.page.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscoverListActivity_ViewBinding implements Unbinder {
  public DiscoverListActivity activity;

  public DiscoverListActivity_ViewBinding(DiscoverListActivity activity, View view) {
    this.activity = activity;
    // Each lookup throws if the layout lacks the id or holds a view of another class, naming the
    // field in the message.
    activity.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    activity.rvList = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'rvList'", RecyclerView.class);
    activity.mTitleView = Utils.findRequiredViewAsType(view, R.id.title_view, "field 'mTitleView'", SimpleTitleView.class);
    activity.emptyErrorView = Utils.findRequiredViewAsType(view, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    DiscoverListActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields, so a repeated unbind reaches the exception above.
    this.activity = null;

    activity.mRefreshLayout = null;
    activity.rvList = null;
    activity.mTitleView = null;
    activity.emptyErrorView = null;
  }
}
