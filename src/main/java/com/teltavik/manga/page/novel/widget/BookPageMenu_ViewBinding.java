/*
 * ButterKnife binding used by BookPageMenu.initView: it finds the three sub-menus and the
 * add-to-library TextView in the inflated layout and assigns them to the target's fields. Taps on
 * the TextView are passed through a debouncing listener to onViewClicked. unbind clears all of
 * this and may run only once.
 */
package com.teltavik.manga.page.novel.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.teltavik.manga.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookPageMenu_ViewBinding implements Unbinder {
  public BookPageMenu target;

  public View tvAddLibraryView;

  public BookPageMenu_ViewBinding(final BookPageMenu target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the text names the field in that error.
    target.mTopMenu = Utils.findRequiredViewAsType(source, R.id.top_menu, "field 'mTopMenu'", BookTopMenu.class);
    target.mBottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'mBottomMenu'", BookBottomMenu.class);
    target.mSettingMenu = Utils.findRequiredViewAsType(source, R.id.setting_menu, "field 'mSettingMenu'", BookSettingMenu.class);
    view = Utils.findRequiredView(source, R.id.tv_add_library, "field 'tvAddLibrary' and method 'onViewClicked'");
    target.tvAddLibrary = Utils.castView(view, R.id.tv_add_library, "field 'tvAddLibrary'", TextView.class);
    // Kept so unbind can detach the click listener after the target's fields are cleared.
    tvAddLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookPageMenu target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopMenu = null;
    target.mBottomMenu = null;
    target.mSettingMenu = null;
    target.tvAddLibrary = null;

    tvAddLibraryView.setOnClickListener(null);
    tvAddLibraryView = null;
  }
}
