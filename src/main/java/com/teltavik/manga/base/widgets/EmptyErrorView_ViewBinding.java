/*
 * Connects EmptyErrorView's seven public view fields to the children of its inflated layout and
 * registers no click listeners. Each lookup is required, so a missing id or a wrong view type
 * fails with the quoted field description. unbind sets all seven fields to null and throws
 * IllegalStateException if it is called again.
 */
package com.teltavik.manga.base.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class EmptyErrorView_ViewBinding implements Unbinder {
  private EmptyErrorView target;

  public EmptyErrorView_ViewBinding(EmptyErrorView target) {
    this(target, target);
  }

  /**
   * source is the view searched for the ids; the one-argument constructor passes the target
   * itself.
   */
  public EmptyErrorView_ViewBinding(EmptyErrorView target, View source) {
    this.target = target;

    target.llEmptyContainer = Utils.findRequiredViewAsType(source, R.id.ll_empty_container, "field 'llEmptyContainer'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", TextView.class);
    target.llLoadingContainer = Utils.findRequiredViewAsType(source, R.id.ll_loading_container, "field 'llLoadingContainer'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyErrorView target = this.target;
    // The cleared target reference marks the binding as released, which is why a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmptyContainer = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.btnAction = null;
    target.llLoadingContainer = null;
    target.ivLoading = null;
    target.tvTips = null;
  }
}
