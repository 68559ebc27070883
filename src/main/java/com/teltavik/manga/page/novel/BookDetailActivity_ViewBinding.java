/*
 * Fills BookDetailActivity's view fields from a layout root and routes twelve clickable views to
 * the activity's one onViewClicked handler through debounced listeners. The constructor needs a
 * view tree that contains every listed id, or construction stops at the first missing or mistyped
 * view. Eight clickable views are also stored on the activity, while the other four are kept only
 * in this object's view fields so that unbind can detach their listeners. unbind clears all 39
 * activity fields and then the twelve listeners, and it may be called only once.
 */
package com.teltavik.manga.page.novel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.DrawerLayoutCatalogView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.ExpandableTextView;
import com.teltavik.manga.base.widgets.RatingBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class BookDetailActivity_ViewBinding implements Unbinder {
  public BookDetailActivity target;

  /**
   * Each of the twelve view fields below keeps one clickable view so unbind can clear its
   * listener. Four of them, for ivClose, clCatalog, ivShare and ivBannerClose, have no matching
   * field on the activity.
   */
  public View viewTvStartRead;

  public View viewTvIntro;

  public View viewSvImage;

  public View viewIvLikeAdd;

  public View viewIvLikeDel;

  public View viewLlRefresh;

  public View viewRlBanner;

  public View viewDownloadContainer;

  public View viewIvClose;

  public View viewClCatalog;

  public View viewIvShare;

  public View viewIvBannerClose;

  /**
   * Expects source to be the root that holds every id below. Views are read and cast in statement
   * order, so a missing id or a wrong widget type throws IllegalStateException before the later
   * fields are set.
   */
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // smartRefreshLayout and emptyErrorView are looked up first, so a layout without either stops
    // construction before any click listener is attached.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    // For a view that is both a field and a click target, the view is found once as a plain View.
    // It is then cast for the activity field and also kept uncast for the listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.tvStartRead, "field 'tvStartRead' and method 'onViewClicked'");
    target.tvStartRead = Utils.castView(view, R.id.tvStartRead, "field 'tvStartRead'", TextView.class);
    viewTvStartRead = view;
    // Every listener in the constructor forwards to the same onViewClicked, which must branch on
    // the clicked view. Because of the debouncing, a rapid second tap on any of these views does
    // nothing until the main thread runs its re-enable post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTypes = Utils.findRequiredViewAsType(source, R.id.tvTypes, "field 'tvTypes'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tvSeeNum, "field 'tvSeeNum'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvIntro, "field 'tvIntro' and method 'onViewClicked'");
    // tvIntro is cast to the app's ExpandableTextView, so the layout must declare that widget type
    // at this id and not a plain TextView.
    target.tvIntro = Utils.castView(view, R.id.tvIntro, "field 'tvIntro'", ExpandableTextView.class);
    viewTvIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvStateName = Utils.findRequiredViewAsType(source, R.id.tvStateName, "field 'tvStateName'", TextView.class);
    target.tvChaptersTotal = Utils.findRequiredViewAsType(source, R.id.tvChaptersTotal, "field 'tvChaptersTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.svImage, "field 'svImage' and method 'onViewClicked'");
    target.svImage = Utils.castView(view, R.id.svImage, "field 'svImage'", SVGAImageView.class);
    viewSvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLikeAdd, "field 'ivLikeAdd' and method 'onViewClicked'");
    target.ivLikeAdd = Utils.castView(view, R.id.ivLikeAdd, "field 'ivLikeAdd'", ImageView.class);
    viewIvLikeAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivLikeAdd and ivLikeDel are separate views with separate listeners, so onViewClicked can
    // tell the two apart by its view argument.
    view = Utils.findRequiredView(source, R.id.ivLikeDel, "field 'ivLikeDel' and method 'onViewClicked'");
    target.ivLikeDel = Utils.castView(view, R.id.ivLikeDel, "field 'ivLikeDel'", ImageView.class);
    viewIvLikeDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and the id differ here: mBanner is bound to R.id.mViewPage, so renaming that
    // layout id means updating this lookup and not one named after the field.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mViewPage, "field 'mBanner'", Banner.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
    target.clTags = Utils.findRequiredViewAsType(source, R.id.clTags, "field 'clTags'", ConstraintLayout.class);
    target.clIntro = Utils.findRequiredViewAsType(source, R.id.clIntro, "field 'clIntro'", ConstraintLayout.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommendRecyclerView, "field 'recommendRecyclerView'", RecyclerView.class);
    target.tvSimilarBooks = Utils.findRequiredViewAsType(source, R.id.tvSimilarBooks, "field 'tvSimilarBooks'", TextView.class);
    target.dlDrawerLayoutCatalogView = Utils.findRequiredViewAsType(source, R.id.dlDrawerLayoutCatalogView, "field 'dlDrawerLayoutCatalogView'", DrawerLayoutCatalogView.class);
    target.dlDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dlDrawerLayout, "field 'dlDrawerLayout'", DrawerLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tvToolbar, "field 'tvToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.clTitle, "field 'clTitle'", ConstraintLayout.class);
    // viewLine is bound as a plain View with no cast, so any widget type at that id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
    target.tvAdventureNum = Utils.findRequiredViewAsType(source, R.id.tvAdventureNum, "field 'tvAdventureNum'", AppCompatTextView.class);
    target.rbStar = Utils.findRequiredViewAsType(source, R.id.rbStar, "field 'rbStar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.llRefresh, "field 'llRefresh' and method 'onViewClicked'");
    target.llRefresh = Utils.castView(view, R.id.llRefresh, "field 'llRefresh'", LinearLayoutCompat.class);
    viewLlRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", AppCompatImageView.class);
    // The cast is to FrameLayout, so the widget at R.id.rlBanner must be a FrameLayout or a
    // subclass for the lookup to pass.
    view = Utils.findRequiredView(source, R.id.rlBanner, "field 'rlBanner' and method 'onViewClicked'");
    target.rlBanner = Utils.castView(view, R.id.rlBanner, "field 'rlBanner'", FrameLayout.class);
    viewRlBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clChapterOneContent = Utils.findRequiredViewAsType(source, R.id.clChapterOneContent, "field 'clChapterOneContent'", ConstraintLayout.class);
    target.llTypes = Utils.findRequiredViewAsType(source, R.id.llTypes, "field 'llTypes'", LinearLayoutCompat.class);
    target.llPercent = Utils.findRequiredViewAsType(source, R.id.llPercent, "field 'llPercent'", LinearLayoutCompat.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", AppCompatTextView.class);
    target.tvScoreTextView = Utils.findRequiredViewAsType(source, R.id.tvScoreTextView, "field 'tvScoreTextView'", TextView.class);
    // The id and the field name differ: the view at R.id.fl_download_container becomes
    // downloadContainer. This lookup and tv_discount below use snake_case ids, while most ids in
    // this layout are camelCase.
    view = Utils.findRequiredView(source, R.id.fl_download_container, "field 'downloadContainer' and method 'onViewClicked'");
    target.downloadContainer = Utils.castView(view, R.id.fl_download_container, "field 'downloadContainer'", FrameLayout.class);
    viewDownloadContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    // From here on, the four click targets have no activity field. Only the listener is attached,
    // and the view is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clCatalog, "method 'onViewClicked'");
    viewClCatalog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBannerClose, "method 'onViewClicked'");
    viewIvBannerClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Tears down in two passes, first the 39 activity fields and then the twelve listeners. After it
   * returns, all of these activity fields are null and must not be used.
   */
  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // Guards against a second unbind: the first call nulled target, so a repeat call throws
    // instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so if a later step throws, this binding is still marked
    // as released.
    this.target = null;

    target.smartRefreshLayout = null;
    target.emptyErrorView = null;
    target.tvStartRead = null;
    target.tvTypes = null;
    target.tvSeeNum = null;
    target.tvScore = null;
    target.tvIntro = null;
    target.tvBookName = null;
    target.tvStateName = null;
    target.tvChaptersTotal = null;
    target.svImage = null;
    target.ivLikeAdd = null;
    target.ivLikeDel = null;
    target.mBanner = null;
    target.rvTags = null;
    target.clTags = null;
    target.clIntro = null;
    target.recommendRecyclerView = null;
    target.tvSimilarBooks = null;
    target.dlDrawerLayoutCatalogView = null;
    target.dlDrawerLayout = null;
    target.tvToolbar = null;
    target.tvTitle = null;
    target.clTitle = null;
    target.viewLine = null;
    target.nestedScrollView = null;
    target.tvContent = null;
    target.tvAdventureNum = null;
    target.rbStar = null;
    target.llRefresh = null;
    target.ivBanner = null;
    target.rlBanner = null;
    target.clChapterOneContent = null;
    target.llTypes = null;
    target.llPercent = null;
    target.tvPercent = null;
    target.tvScoreTextView = null;
    target.downloadContainer = null;
    target.tvDiscount = null;

    // Removing each listener stops the view from holding the anonymous listener, which captures
    // the activity. The stored view reference is then dropped as well.
    viewTvStartRead.setOnClickListener(null);
    viewTvStartRead = null;
    viewTvIntro.setOnClickListener(null);
    viewTvIntro = null;
    viewSvImage.setOnClickListener(null);
    viewSvImage = null;
    viewIvLikeAdd.setOnClickListener(null);
    viewIvLikeAdd = null;
    viewIvLikeDel.setOnClickListener(null);
    viewIvLikeDel = null;
    viewLlRefresh.setOnClickListener(null);
    viewLlRefresh = null;
    viewRlBanner.setOnClickListener(null);
    viewRlBanner = null;
    viewDownloadContainer.setOnClickListener(null);
    viewDownloadContainer = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewClCatalog.setOnClickListener(null);
    viewClCatalog = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvBannerClose.setOnClickListener(null);
    viewIvBannerClose = null;
  }
}
