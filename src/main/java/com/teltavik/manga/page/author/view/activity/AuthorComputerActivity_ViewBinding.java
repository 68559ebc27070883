/*
 * Binds AuthorComputerActivity's link and copy views into its fields. It routes clicks on the copy
 * view to onCopyTheLinkClick through a debouncing listener, passing the clicked view along. unbind
 * clears the fields, detaches the listener and can run only once.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class AuthorComputerActivity_ViewBinding implements Unbinder {
  public AuthorComputerActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's fields are nulled.
   */
  public View copyTheLinkView;

  public AuthorComputerActivity_ViewBinding(final AuthorComputerActivity target, View source) {
    this.target = target;

    View view;
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvCopyTheLink, "field 'tvCopyTheLink' and method 'onCopyTheLinkClick'");
    target.tvCopyTheLink = Utils.castView(view, R.id.tvCopyTheLink, "field 'tvCopyTheLink'", AppCompatTextView.class);
    copyTheLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is forwarded, matching the method's View parameter.
        target.onCopyTheLinkClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorComputerActivity target = this.target;
    // Guards against a second unbind, which finds target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLink = null;
    target.tvCopyTheLink = null;

    copyTheLinkView.setOnClickListener(null);
    copyTheLinkView = null;
  }
}
