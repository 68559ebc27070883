/*
 * Connects the view with id tv_to_library to ReadLastActivity.onClick through a debouncing
 * listener, and unbind clears both the target and that listener.
 */
package com.teltavik.manga.page.novel;

import android.view.View;

import butterknife.Unbinder;

import com.teltavik.manga.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReadLastActivity_ViewBinding implements Unbinder {
  public ReadLastActivity target;

  public View toLibraryView;

  public ReadLastActivity_ViewBinding(final ReadLastActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is not found in source; the string names the bound method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_to_library, "method 'onClick'");
    toLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ReadLastActivity target = this.target;
    // A second call to unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    toLibraryView.setOnClickListener(null);
    toLibraryView = null;
  }
}
