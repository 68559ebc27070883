/*
 * Binds ten views of a ReadBookActivity's layout to its fields through Butter Knife's Unbinder
 * contract. No click listeners are attached, so unbind has only fields to clear. Each binding can
 * be unbound once.
 */
package com.teltavik.manga.page.novel;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.DrawerLayoutCatalogView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.novel.widget.BookGuideView;
import com.teltavik.manga.page.novel.widget.BookPageFooter;
import com.teltavik.manga.page.novel.widget.BookPageHeader;
import com.teltavik.manga.page.novel.widget.BookPageMenu;
import com.teltavik.manga.page.novel.widget.BookPageView;
import com.teltavik.manga.page.novel.widget.ReadTaskProgressView;

public class ReadBookActivity_ViewBinding implements Unbinder {
  public ReadBookActivity target;

  /**
   * Views are resolved in order from source. The first missing id or wrong widget type throws
   * IllegalStateException and leaves the later fields unset.
   */
  public ReadBookActivity_ViewBinding(ReadBookActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mCatalogView = Utils.findRequiredViewAsType(source, R.id.dl_drawer_layout_catalog_view, "field 'mCatalogView'", DrawerLayoutCatalogView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.mBookGuideView = Utils.findRequiredViewAsType(source, R.id.book_guide_view, "field 'mBookGuideView'", BookGuideView.class);
    // mPageBackground takes whatever view sits at R.id.background with no type check. The page
    // widgets below, by contrast, must match their custom classes.
    target.mPageBackground = Utils.findRequiredView(source, R.id.background, "field 'mPageBackground'");
    target.mPageHeader = Utils.findRequiredViewAsType(source, R.id.page_header, "field 'mPageHeader'", BookPageHeader.class);
    target.mPageFooter = Utils.findRequiredViewAsType(source, R.id.page_footer, "field 'mPageFooter'", BookPageFooter.class);
    target.mPageView = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'mPageView'", BookPageView.class);
    target.readTaskProgressView = Utils.findRequiredViewAsType(source, R.id.read_task_progress_view, "field 'readTaskProgressView'", ReadTaskProgressView.class);
    target.mPageMenu = Utils.findRequiredViewAsType(source, R.id.page_menu, "field 'mPageMenu'", BookPageMenu.class);
  }

  @Override
  public void unbind() {
    ReadBookActivity target = this.target;
    // A repeat unbind throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these lines run, the activity's view fields are all null, so code that runs later in
    // the activity must not use them.
    target.mDrawerLayout = null;
    target.mCatalogView = null;
    target.emptyErrorView = null;
    target.mBookGuideView = null;
    target.mPageBackground = null;
    target.mPageHeader = null;
    target.mPageFooter = null;
    target.mPageView = null;
    target.readTaskProgressView = null;
    target.mPageMenu = null;
  }
}
