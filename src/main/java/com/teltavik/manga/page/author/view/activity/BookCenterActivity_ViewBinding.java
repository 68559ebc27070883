/*
 * Connects BookCenterActivity's bound fields and click handlers to the views in a given layout
 * root. Each required view is looked up by id and cast to the field's type. The four clickable
 * views are kept in fields so unbind can detach their listeners and drop every reference.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCenterActivity_ViewBinding implements Unbinder {
  public BookCenterActivity target;
  
  public View viewAddNewChapter;
  public View viewSort;
  public View viewMenu;
  public View viewBack;
  
  public BookCenterActivity_ViewBinding(final BookCenterActivity target, View source) {
    this.target = target;
    
    View view;
    // This one view serves as both the mCreateChapter field and the click target for
    // createChapter, so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.tv_add_new_chapter, "field 'mCreateChapter' and method 'createChapter'");
    target.mCreateChapter = Utils.castView(view, R.id.tv_add_new_chapter, "field 'mCreateChapter'", TextView.class);
    viewAddNewChapter = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createChapter(p0);
      }
    });
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.tabIndicator, "field 'mTabIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewpager'", ViewPager.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_book_avatar, "field 'mAvatar'", ImageView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mBookName'", TextView.class);
    target.mWorkId = Utils.findRequiredViewAsType(source, R.id.tv_work_id, "field 'mWorkId'", TextView.class);
    target.mWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'mWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sort, "method 'sort'");
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'menu'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }
  
  @Override
  public void unbind() {
    BookCenterActivity target = this.target;
    // A second unbind fails fast, because target was already nulled by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the field resets, so the binding no longer points at the activity
    // whatever happens next.
    this.target = null;
    
    target.mCreateChapter = null;
    target.mTabIndicator = null;
    target.mViewpager = null;
    target.mAvatar = null;
    target.mBookName = null;
    target.mWorkId = null;
    target.mWords = null;
    
    // Removing each listener stops the anonymous classes, which hold target, from keeping the
    // activity reachable through the views.
    viewAddNewChapter.setOnClickListener(null);
    viewAddNewChapter = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
