/*
 * Wires a ResetPasswordLoginActivity to its inflated layout. The constructor looks up each
 * required view under source by id, stores it in the matching activity field, and gives the
 * clickable views debouncing listeners that all forward to the activity's single onViewClicked
 * handler. unbind reverses this by nulling every assigned activity field and detaching each
 * listener. The constructor has to run before the activity reads any bound field, and unbind can
 * run only once, because a second call finds target null and throws.
 */
package com.teltavik.manga.page.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class ResetPasswordLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  public ResetPasswordLoginActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can detach them, including the
   * agreement and privacy views, which the activity has no field for.
   */
  public View ivBackView;

  public View tvLoginView;

  public View tvForgetPasswordView;

  public View tvAgreementView;

  public View tvPrivacyPolicyView;

  public ResetPasswordLoginActivity_ViewBinding(final ResetPasswordLoginActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is not under source, so a layout that lacks any of these
    // views fails at bind time and never leaves a null field; the quoted string names the member
    // in that error.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    View view;
    // The back button is looked up once. It is then cast to ImageView for the activity field and
    // also kept as a plain View for removing its listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick. Every listener
    // in this constructor forwards to the same onViewClicked, which must tell the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clearAll = Utils.findRequiredViewAsType(source, R.id.clear_all, "field 'clearAll'", TextView.class);
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    target.tvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'tvEmailTip'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.vLineOne = Utils.findRequiredView(source, R.id.v_line_one, "field 'vLineOne'");
    target.clEmail = Utils.findRequiredViewAsType(source, R.id.cl_email, "field 'clEmail'", ConstraintLayout.class);
    target.tvPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_password_tip, "field 'tvPasswordTip'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.vLineTwo = Utils.findRequiredView(source, R.id.v_line_two, "field 'vLineTwo'");
    target.clPassword = Utils.findRequiredViewAsType(source, R.id.cl_password, "field 'clPassword'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    target.tvEmailErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_email_error_tip, "field 'tvEmailErrorTip'", TextView.class);
    target.tvPasswordErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_password_error_tip, "field 'tvPasswordErrorTip'", TextView.class);
    target.tvPasswordTip2 = Utils.findRequiredViewAsType(source, R.id.tv_password_tip2, "field 'tvPasswordTip2'", TextView.class);
    target.vLineThree = Utils.findRequiredView(source, R.id.v_line_three, "field 'vLineThree'");
    target.clPassword2 = Utils.findRequiredViewAsType(source, R.id.cl_password2, "field 'clPassword2'", ConstraintLayout.class);
    target.tvPasswordErrorTip2 = Utils.findRequiredViewAsType(source, R.id.tv_password_error_tip2, "field 'tvPasswordErrorTip2'", TextView.class);
    // The agreement and privacy links are bound only for their clicks, so nothing is assigned on
    // target and only the listener view is kept.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local and the field is nulled first, so a repeated unbind throws
    // instead of working on an activity that has already been released.
    ResetPasswordLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivBack = null;
    target.clearAll = null;
    target.clTitle = null;
    target.tvEmailTip = null;
    target.etUserName = null;
    target.vLineOne = null;
    target.clEmail = null;
    target.tvPasswordTip = null;
    target.etPassword = null;
    target.vLineTwo = null;
    target.clPassword = null;
    target.tvLogin = null;
    target.tvForgetPassword = null;
    target.etPassword2 = null;
    target.tvEmailErrorTip = null;
    target.tvPasswordErrorTip = null;
    target.tvPasswordTip2 = null;
    target.vLineThree = null;
    target.clPassword2 = null;
    target.tvPasswordErrorTip2 = null;

    // Each view still holds its listener, so detaching it stops a late click from calling
    // onViewClicked after the activity fields have been cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
