/*
 * Binds the inbox screen's views to fields of an InboxActivity and sends clicks on four of them to
 * the activity's handler methods. The constructor looks up each view by id in the given root and
 * casts it to the field's type. Each clickable view gets a ButterKnife DebouncingOnClickListener
 * that forwards to the activity. Those four views are also kept in view1 to view4 so that unbind
 * can detach their listeners. unbind clears the activity's view fields and those listeners, and
 * may run only once.
 */
package com.teltavik.manga.page.mine;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InboxActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  public InboxActivity target;

  public View view1;

  public View view2;

  public View view3;

  public View view4;

  public InboxActivity_ViewBinding(final InboxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so a layout change fails at bind time instead of later.
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.tabIndicator, "field 'mTabIndicator'", MagicIndicator.class);
    target.mVpViewpager = Utils.findRequiredViewAsType(source, R.id.vpViewpager, "field 'mVpViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.llLeftBack, "field 'llLeftBack' and method 'onClickLeft'");
    target.llLeftBack = Utils.castView(view, R.id.llLeftBack, "field 'llLeftBack'", LinearLayoutCompat.class);
    view1 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap runs onClickLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeft(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRight, "field 'llRight' and method 'onClickRight'");
    target.llRight = Utils.castView(view, R.id.llRight, "field 'llRight'", LinearLayoutCompat.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRight(v);
      }
    });
    target.tvRightIcon = Utils.findRequiredViewAsType(source, R.id.tvRightIcon, "field 'tvRightIcon'", AppCompatImageView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tvRightText, "field 'tvRightText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvGo, "field 'tvGo' and method 'onGoClick'");
    target.tvGo = Utils.castView(view, R.id.tvGo, "field 'tvGo'", AppCompatTextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoClick(v);
      }
    });
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    // The close control has no field on the activity; view4 is its only reference, kept so unbind
    // can remove its listener.
    view4 = Utils.findRequiredView(source, R.id.llClose, "method 'onCloseClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InboxActivity target = this.target;
    // Fails fast on a second call instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabIndicator = null;
    target.mVpViewpager = null;
    target.llLeftBack = null;
    target.llRight = null;
    target.tvRightIcon = null;
    target.tvRightText = null;
    target.tvGo = null;
    target.clTop = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
