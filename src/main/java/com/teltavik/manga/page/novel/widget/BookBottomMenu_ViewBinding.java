/*
 * Finds the menu's three ImageViews in the inflated layout and assigns them to the target's
 * fields, then clears those fields on unbind.
 */
package com.teltavik.manga.page.novel.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.teltavik.manga.R;

import butterknife.internal.Utils;

public class BookBottomMenu_ViewBinding implements Unbinder {
  public BookBottomMenu target;

  /**
   * findRequiredViewAsType fails if an id is absent from the layout or the view found is not an
   * ImageView.
   */
  public BookBottomMenu_ViewBinding(BookBottomMenu target, View source) {
    this.target = target;

    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.ivNight = Utils.findRequiredViewAsType(source, R.id.iv_night, "field 'ivNight'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookBottomMenu target = this.target;
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivCategory = null;
    target.ivSetting = null;
    target.ivNight = null;
  }
}
