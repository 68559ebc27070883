/*
 * Binds the views of MainActivity's layout to its fields and clears them again, in the ButterKnife
 * Unbinder form. The constructor looks up each view by id under the given source view and assigns
 * it to the matching target field. unbind sets the same fields back to null and drops the
 * reference to the activity. The two must stay in step: a field bound in the constructor but left
 * out of unbind keeps its view after unbinding.
 */
package com.teltavik.manga.page.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.TabViewPager;
import com.teltavik.manga.kotlin.widget.URLSVGAImageView;
import com.teltavik.manga.page.main.widget.RecommendView;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id is
   * absent from source or the view has another type, so the layout must hold all nine ids.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fgContainer = Utils.findRequiredViewAsType(source, R.id.fg_container, "field 'fgContainer'", TabViewPager.class);
    target.tlMainTap = Utils.findRequiredViewAsType(source, R.id.tl_main_tap, "field 'tlMainTap'", TabLayout.class);
    target.ivSuspensionCover = Utils.findRequiredViewAsType(source, R.id.ivSuspensionCover, "field 'ivSuspensionCover'", AppCompatImageView.class);
    target.clCloseCover = Utils.findRequiredViewAsType(source, R.id.clCloseCover, "field 'clCloseCover'", ConstraintLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
    target.ivCloseCover = Utils.findRequiredViewAsType(source, R.id.ivCloseCover, "field 'ivCloseCover'", AppCompatImageView.class);
    target.ivCloseSVGCover = Utils.findRequiredViewAsType(source, R.id.ivCloseSVGCover, "field 'ivCloseSVGCover'", URLSVGAImageView.class);
    target.recommend_view = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommend_view'", RecommendView.class);
    target.frame_touch = Utils.findRequiredViewAsType(source, R.id.frame_touch, "field 'frame_touch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target marks a finished unbind, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgContainer = null;
    target.tlMainTap = null;
    target.ivSuspensionCover = null;
    target.clCloseCover = null;
    target.ivClose = null;
    target.ivCloseCover = null;
    target.ivCloseSVGCover = null;
    target.recommend_view = null;
    target.frame_touch = null;
  }
}
