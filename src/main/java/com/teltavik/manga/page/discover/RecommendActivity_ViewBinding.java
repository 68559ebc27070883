/*
 * Binds RecommendActivity's emptyErrorView field to the view found under a source view and clears
 * it again on unbind(), which throws if called twice.
 */
package com.teltavik.manga.page.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class RecommendActivity_ViewBinding implements Unbinder {
  public RecommendActivity target;

  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    RecommendActivity target = this.target;
    // The target is nulled first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyErrorView = null;
  }
}
