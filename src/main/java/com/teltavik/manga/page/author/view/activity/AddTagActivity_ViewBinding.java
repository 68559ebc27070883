/*
 * Binds AddTagActivity's title view, tag container and error view from the inflated source into
 * the activity's fields. unbind clears those fields again. No click listeners are attached here.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.author.view.view.TagView;

public class AddTagActivity_ViewBinding implements Unbinder {
  public AddTagActivity target;

  public AddTagActivity_ViewBinding(AddTagActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.stv_title, "field 'mTitle'", SimpleTitleView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tv_tag_container, "field 'mTagView'", TagView.class);
    target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    AddTagActivity target = this.target;
    // Clearing twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTagView = null;
    target.mEmptyErrorView = null;
  }
}
