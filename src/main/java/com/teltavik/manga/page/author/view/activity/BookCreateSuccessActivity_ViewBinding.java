/*
 * Connects BookCreateSuccessActivity's avatar and name fields and its startWrite click handler to
 * views in the given layout root. The start-write view is kept so unbind can remove its listener.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class BookCreateSuccessActivity_ViewBinding implements Unbinder {
  public BookCreateSuccessActivity target;
  
  public View viewStartWrite;
  
  public BookCreateSuccessActivity_ViewBinding(final BookCreateSuccessActivity target, View source) {
    this.target = target;
    
    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_write, "method 'startWrite'");
    viewStartWrite = view;
    // The debouncing listener ignores rapid repeat taps, which would otherwise start several book
    // center screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWrite(p0);
      }
    });
  }
  
  @Override
  public void unbind() {
    BookCreateSuccessActivity target = this.target;
    // Calling unbind a second time throws, since target was nulled by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.mAvatar = null;
    target.mName = null;
    
    // Detaching the listener drops the anonymous class's hold on the activity.
    viewStartWrite.setOnClickListener(null);
    viewStartWrite = null;
  }
}
