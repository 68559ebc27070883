/*
 * Points ClassifyDetailActivity's title view, tab indicator and pager at the views with matching
 * ids under a root view. It fails at once if any of them is missing or has another class. unbind
 * clears those fields and the target, and throws if it is called a second time.
 */
package com.teltavik.manga.page.discover;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.SimpleTitleView;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassifyDetailActivity_ViewBinding implements Unbinder {
  public ClassifyDetailActivity target;

  public ClassifyDetailActivity_ViewBinding(ClassifyDetailActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", SimpleTitleView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPagerContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ClassifyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that touches them must run before
    // unbinding.
    target.mTitleView = null;
    target.mIndicator = null;
    target.mViewPagerContainer = null;
  }
}
