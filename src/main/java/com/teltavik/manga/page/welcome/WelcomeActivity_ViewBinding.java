/*
 * Connects WelcomeActivity's fields and click handler to the views inside source. The constructor
 * finds each view by id, assigns the typed fields on target, and hangs a debounced listener on
 * every clickable view. Each of these listeners forwards to target.onViewClicked, which must tell
 * the views apart by id. The clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners. unbind clears everything once. Construct the binding only
 * after source holds these ids, and call unbind at most once.
 */
package com.teltavik.manga.page.welcome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

/**
 * The view binding ButterKnife's processor generates for WelcomeActivity's @BindView fields and @OnClick ids (the
 * build runs no annotation processor, and this one was missing).
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind. unbind sets it to null so that a second call can be
   * detected.
   */
  public WelcomeActivity target;
  /**
   * These nine fields keep every view that gets a listener, including the five that have no field
   * on target, so unbind can reach them.
   */
  public View llSkipView;
  public View splashImageAdView;
  public View ivFbLoginView;
  public View ivGoogleLoginView;
  public View tvVisitorEnterView;
  public View ivBackView;
  public View tvLoginView;
  public View tvAgreementView;
  public View tvPrivacyPolicyView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not of the given class. The quoted
    // text names the field in the error.
    target.clSplash = Utils.findRequiredViewAsType(source, R.id.cl_splash, "field 'clSplash'", ConstraintLayout.class);
    target.ivSplashImage = Utils.findRequiredViewAsType(source, R.id.iv_splash_image, "field 'ivSplashImage'", ImageView.class);
    // A view that is both a field and a click target is found once, cast for the field, kept here,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.splash_image_ad, "field 'ivSplashImageAd' and method 'onViewClicked'");
    target.ivSplashImageAd = Utils.castView(view, R.id.splash_image_ad, "field 'ivSplashImageAd'", ImageView.class);
    splashImageAdView = view;
    // The debouncing listener filters rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flSkip = Utils.findRequiredViewAsType(source, R.id.fl_skip_container, "field 'flSkip'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_skip, "field 'llSkip' and method 'onViewClicked'");
    target.llSkip = Utils.castView(view, R.id.ll_skip, "field 'llSkip'", LinearLayout.class);
    llSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
    // Kept as a plain View, with no cast.
    target.clLoginWelcome = Utils.findRequiredView(source, R.id.cl_login_welcome, "field 'clLoginWelcome'");
    view = Utils.findRequiredView(source, R.id.tv_visitor_enter, "field 'tvVisitorEnter' and method 'onViewClicked'");
    target.tvVisitorEnter = Utils.castView(view, R.id.tv_visitor_enter, "field 'tvVisitorEnter'", TextView.class);
    tvVisitorEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click only: the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_fb_login, "method 'onViewClicked'");
    ivFbLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google_login, "method 'onViewClicked'");
    ivGoogleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; target's methods are left alone.
    target.clSplash = null;
    target.ivSplashImage = null;
    target.ivSplashImageAd = null;
    target.flSkip = null;
    target.llSkip = null;
    target.tvCountTime = null;
    target.clLoginWelcome = null;
    target.tvVisitorEnter = null;
    target.llIndicator = null;
    target.mViewPager = null;
    target.ivBack = null;

    // Listeners are removed so the views no longer call into the activity.
    llSkipView.setOnClickListener(null);
    llSkipView = null;
    splashImageAdView.setOnClickListener(null);
    splashImageAdView = null;
    ivFbLoginView.setOnClickListener(null);
    ivFbLoginView = null;
    ivGoogleLoginView.setOnClickListener(null);
    ivGoogleLoginView = null;
    tvVisitorEnterView.setOnClickListener(null);
    tvVisitorEnterView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
