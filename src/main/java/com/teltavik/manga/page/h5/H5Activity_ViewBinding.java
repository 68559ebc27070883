/*
 * Connects an H5Activity's views to its fields: title bar, customer-service icon, root frame, web
 * view, progress bar, cover view and empty/error view. It looks each one up by id in the given
 * root view and clears all of them in unbind. Build it with the activity and its inflated layout
 * root; unbind can run only once.
 */
package com.teltavik.manga.page.h5;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.CommonTitleView;
import com.teltavik.manga.base.widgets.EmptyErrorView;

import butterknife.internal.Utils;

public class H5Activity_ViewBinding implements Unbinder {
  public H5Activity target;

  public H5Activity_ViewBinding(H5Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class. The
    // quoted field name appears in that error message.
    target.mCtvTitle = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'mCtvTitle'", CommonTitleView.class);
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivCustomerService'", ImageView.class);
    target.frameRoot = Utils.findRequiredViewAsType(source, R.id.frame_root, "field 'frameRoot'", FrameLayout.class);
    target.mWvView = Utils.findRequiredViewAsType(source, R.id.wvView, "field 'mWvView'", WebView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingBar'", ProgressBar.class);
    // This one is bound as a plain View, so no class is checked.
    target.view_cover = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    H5Activity target = this.target;
    // A second unbind throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.mCtvTitle = null;
    target.ivCustomerService = null;
    target.frameRoot = null;
    target.mWvView = null;
    target.loadingBar = null;
    target.view_cover = null;
    target.emptyErrorView = null;
  }
}
