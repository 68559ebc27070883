/*
 * Binds a BookCatalogActivity to the views of its layout through Butter Knife's Unbinder contract.
 * The constructor fills seven view fields on the activity and sends clicks from three views to the
 * activity's single onViewClicked. unbind undoes both steps and may run only once.
 */
package com.teltavik.manga.page.novel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class BookCatalogActivity_ViewBinding implements Unbinder {
  public BookCatalogActivity target;

  /**
   * Clickable views are held here as well as on the activity, because two of the three have no
   * activity field and unbind still needs them to remove their listeners.
   */
  public View viewFlRangeMenu;

  public View viewIvListOrder;

  public View viewClCatalog;

  public BookCatalogActivity_ViewBinding(final BookCatalogActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.tvChaptersTotal = Utils.findRequiredViewAsType(source, R.id.tv_chapters_total, "field 'tvChaptersTotal'", TextView.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.rvRangeMenu = Utils.findRequiredViewAsType(source, R.id.rv_range_menu, "field 'rvRangeMenu'", RecyclerView.class);
    // Butter Knife puts the description string into its exception when the id is absent, so the
    // whole constructor fails at the first missing view.
    view = Utils.findRequiredView(source, R.id.fl_range_menu, "field 'flRangeMenu' and method 'onViewClicked'");
    target.flRangeMenu = Utils.castView(view, R.id.fl_range_menu, "field 'flRangeMenu'", FrameLayout.class);
    viewFlRangeMenu = view;
    // The debounced listener drops a second click that arrives before the main thread re-enables
    // clicks, so a fast double tap reaches onViewClicked once. The handler must tell the three
    // sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list_order, "method 'onViewClicked'");
    viewIvListOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_catalog, "method 'onViewClicked'");
    viewClCatalog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookCatalogActivity target = this.target;
    // A second unbind call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyErrorView = null;
    target.tvChaptersTotal = null;
    target.ivArrowDown = null;
    target.vLine = null;
    target.rvRangeMenu = null;
    target.flRangeMenu = null;

    // Each anonymous listener captures the activity, so removing it stops the view from holding
    // the activity through its listener.
    viewFlRangeMenu.setOnClickListener(null);
    viewFlRangeMenu = null;
    viewIvListOrder.setOnClickListener(null);
    viewIvListOrder = null;
    viewClCatalog.setOnClickListener(null);
    viewClCatalog = null;
  }
}
