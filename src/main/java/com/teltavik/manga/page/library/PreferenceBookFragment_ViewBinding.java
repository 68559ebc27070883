/*
 * Binds only the empty or error view into the fragment and clears it on unbind; a second unbind
 * throws.
 */
package com.teltavik.manga.page.library;

import android.view.View;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

import butterknife.internal.Utils;

public class PreferenceBookFragment_ViewBinding implements Unbinder {
    public PreferenceBookFragment target;

  public PreferenceBookFragment_ViewBinding(PreferenceBookFragment target, View source) {
    this.target = target;

    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    PreferenceBookFragment target = this.target;
    // Reaching this check with a null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyErrorView = null;
  }
}
