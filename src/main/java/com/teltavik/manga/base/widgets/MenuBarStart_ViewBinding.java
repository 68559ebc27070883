/*
 * ButterKnife binding for MenuBarStart: the constructor looks up four views by id under source and
 * assigns them to the widget's fields, and unbind clears those fields and the target reference.
 */
package com.teltavik.manga.base.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.teltavik.manga.R;

import butterknife.internal.Utils;

public class MenuBarStart_ViewBinding implements Unbinder {
  private MenuBarStart target;

  public MenuBarStart_ViewBinding(MenuBarStart target) {
    // The widget itself is used as the root for the view lookups.
    this(target, target);
  }

  public MenuBarStart_ViewBinding(MenuBarStart target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", AppCompatImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
    target.rv_range_menu = Utils.findRequiredViewAsType(source, R.id.rv_range_menu, "field 'rv_range_menu'", RecyclerView.class);
    target.tvChaptersTotal = Utils.findRequiredViewAsType(source, R.id.tv_chapters_total, "field 'tvChaptersTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuBarStart target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_name = null;
    target.rv_range_menu = null;
    target.tvChaptersTotal = null;
  }
}
