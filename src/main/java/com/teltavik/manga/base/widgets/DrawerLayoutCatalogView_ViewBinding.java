/*
 * Connects DrawerLayoutCatalogView's public view fields to the children of its layout, and routes
 * clicks on tvDetail and ivListOrder to its onViewClicked. Every lookup is required: a missing id
 * or a view of the wrong type fails, with the quoted field description in the error. unbind undoes
 * all of this and throws if it is called again. The two clickable views are kept in separate
 * fields so their listeners can be removed after the target's fields are cleared.
 */
package com.teltavik.manga.base.widgets;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class DrawerLayoutCatalogView_ViewBinding implements Unbinder {
  private DrawerLayoutCatalogView target;

  private View tvDetailView;

  private View ivListOrderView;

  public DrawerLayoutCatalogView_ViewBinding(DrawerLayoutCatalogView target) {
    // Uses the target as the root to search, which is what ButterKnife.bind(this) on the view
    // itself relies on.
    this(target, target);
  }

  public DrawerLayoutCatalogView_ViewBinding(final DrawerLayoutCatalogView target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    // One lookup serves both the field and the click listener, so the view is fetched untyped
    // first and then cast.
    view = Utils.findRequiredView(source, R.id.tvDetail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tvDetail, "field 'tvDetail'", AppCompatTextView.class);
    tvDetailView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before passing the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMenuChaptersTotal = Utils.findRequiredViewAsType(source, R.id.tvMenuChaptersTotal, "field 'tvMenuChaptersTotal'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivListOrder, "field 'ivListOrder' and method 'onViewClicked'");
    target.ivListOrder = Utils.castView(view, R.id.ivListOrder, "field 'ivListOrder'", AppCompatImageView.class);
    ivListOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRangeMenu = Utils.findRequiredViewAsType(source, R.id.rvRangeMenu, "field 'rvRangeMenu'", RecyclerView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", LinearLayoutCompat.class);
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  public void unbind() {
    DrawerLayoutCatalogView target = this.target;
    // The target reference is cleared before anything else, so it doubles as the already-unbound
    // flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvMenuChaptersTotal = null;
    target.ivListOrder = null;
    target.rvRangeMenu = null;
    target.clContent = null;
    target.vLine = null;

    // Removing the listeners drops their references to the target, so the views no longer keep it
    // reachable.
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    ivListOrderView.setOnClickListener(null);
    ivListOrderView = null;
  }
}
