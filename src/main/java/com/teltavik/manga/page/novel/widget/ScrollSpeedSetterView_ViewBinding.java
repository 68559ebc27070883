/*
 * Binds a ScrollSpeedSetterView to the views in its layout with ButterKnife. The constructor looks
 * up six views by id in source, stores them in the target's fields, and gives the exit and claim
 * views debounced click listeners that call the target's exit and claim methods. unbind undoes
 * this: it clears the target's fields and removes both listeners, and it may run only once per
 * binding.
 */
package com.teltavik.manga.page.novel.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class ScrollSpeedSetterView_ViewBinding implements Unbinder {
  public ScrollSpeedSetterView target;

  public View viewExit;

  public View viewClaim;

  public ScrollSpeedSetterView_ViewBinding(final ScrollSpeedSetterView target, View source) {
    this.target = target;

    target.mSubtract = Utils.findRequiredViewAsType(source, R.id.tv_subtract, "field 'mSubtract'", TextView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mAdd'", TextView.class);
    target.seekBarReadSpeed = Utils.findRequiredViewAsType(source, R.id.seek_bar_read_speed, "field 'seekBarReadSpeed'", SeekBar.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayoutCompat.class);
    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'exit'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", AppCompatTextView.class);
    // Keeps the raw view so unbind can still remove its click listener after the target's field
    // has been cleared.
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.exit(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_claim, "field 'tvClaim' and method 'claim'");
    target.tvClaim = Utils.castView(view, R.id.tv_claim, "field 'tvClaim'", AppCompatTextView.class);
    viewClaim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.claim(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ScrollSpeedSetterView target = this.target;
    // The first unbind nulls target, so a second call stops here instead of reaching the
    // already-nulled viewExit and viewClaim below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubtract = null;
    target.mAdd = null;
    target.seekBarReadSpeed = null;
    target.llBg = null;
    target.tvExit = null;
    target.tvClaim = null;

    // Removing the listeners stops a later tap from calling exit or claim on a view that has been
    // unbound.
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewClaim.setOnClickListener(null);
    viewClaim = null;
  }
}
