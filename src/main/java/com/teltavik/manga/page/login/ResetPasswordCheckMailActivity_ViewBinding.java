/*
 * Connects the views of ResetPasswordCheckMailActivity to its fields and sends clicks on the back,
 * login, open-mail, agreement and privacy views to onViewClicked. The constructor finds each
 * required view by id in source and casts it to the field's type. Views that get a click listener
 * are also kept in the view* fields so that unbind can remove those listeners. unbind clears the
 * activity's fields and the listeners, and it throws if it is called a second time.
 */
package com.teltavik.manga.page.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.teltavik.manga.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetPasswordCheckMailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; that null is what marks the bindings as
   * cleared.
   */
  public ResetPasswordCheckMailActivity target;

  public View viewIvBack;

  public View viewTvLogin;

  public View viewTvOpenEmailBox;

  public View viewTvAgreement;

  public View viewTvPrivacyPolicy;

  public ResetPasswordCheckMailActivity_ViewBinding(final ResetPasswordCheckMailActivity target,
      View source) {
    this.target = target;

    View view;
    // No listener is attached to the resend button here; its clicks are taken by the RxView stream
    // in the activity.
    target.tvResendBtnSecond = Utils.findRequiredViewAsType(source, R.id.tv_resend_btn_second, "field 'tvResendBtnSecond'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // The lookup message names both the field and the method, so a missing view is reported with
    // both of its uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clearAll = Utils.findRequiredViewAsType(source, R.id.clear_all, "field 'clearAll'", TextView.class);
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    target.tvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'tvEmailTip'", TextView.class);
    target.vLineOne = Utils.findRequiredView(source, R.id.v_line_one, "field 'vLineOne'");
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.clEmail = Utils.findRequiredViewAsType(source, R.id.cl_email, "field 'clEmail'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_email_box, "field 'tvOpenEmailBox' and method 'onViewClicked'");
    target.tvOpenEmailBox = Utils.castView(view, R.id.tv_open_email_box, "field 'tvOpenEmailBox'", TextView.class);
    viewTvOpenEmailBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The agreement and privacy views have no field in the activity; only the views holding their
    // listeners are kept, in viewTvAgreement and viewTvPrivacyPolicy.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordCheckMailActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResendBtnSecond = null;
    target.statusBarView = null;
    target.ivBack = null;
    target.clearAll = null;
    target.clTitle = null;
    target.tvEmailTip = null;
    target.vLineOne = null;
    target.tvSure = null;
    target.clEmail = null;
    target.tvLogin = null;
    target.tvOpenEmailBox = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvOpenEmailBox.setOnClickListener(null);
    viewTvOpenEmailBox = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
  }
}
