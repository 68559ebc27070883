/*
 * Binds a DiscoverTabFragment's view fields to views found under a source view, and sends clicks
 * on three of those views to the fragment's onViewClicked. The constructor does all lookups and
 * listener setup, and unbind() undoes them. The three clickable views are kept in fields of this
 * object so unbind() can detach their listeners after the fragment's own references are cleared.
 * Call unbind() once per binding: a second call finds target already null and throws.
 */
package com.teltavik.manga.page.discover;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DiscoverTabFragment_ViewBinding implements Unbinder {
  public DiscoverTabFragment target;

  /**
   * Held only so unbind() can remove the click listener. The fragment's own mIvWelfare field is
   * cleared separately.
   */
  public View welfareView;

  public View searchView;

  public View messageView;

  public DiscoverTabFragment_ViewBinding(final DiscoverTabFragment target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
    target.mSvgaImage = Utils.findRequiredViewAsType(source, R.id.svgaImage, "field 'mSvgaImage'", SVGAImageView.class);
    // One lookup serves both the mIvWelfare field and the click listener, so the same View object
    // is cast, stored and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_welfare, "field 'mIvWelfare' and method 'onViewClicked'");
    target.mIvWelfare = Utils.castView(view, R.id.iv_welfare, "field 'mIvWelfare'", ImageView.class);
    welfareView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.vInboxRedDot = Utils.findRequiredView(source, R.id.v_inbox_red_dot, "field 'vInboxRedDot'");
    // The search view has no field in the fragment; it is looked up only to attach the listener
    // and is kept here for unbind().
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverTabFragment target = this.target;
    // The target is nulled first, so a repeat call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.mIndicator = null;
    target.mVpContainer = null;
    target.mSvgaImage = null;
    target.mIvWelfare = null;
    target.emptyErrorView = null;
    target.vInboxRedDot = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment, after unbinding.
    welfareView.setOnClickListener(null);
    welfareView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
