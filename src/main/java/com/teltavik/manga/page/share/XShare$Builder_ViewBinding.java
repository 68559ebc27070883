/*
 * Connects the share dialog's inflated layout to an XShare.Builder. The constructor finds each
 * view by id and stores it in the builder's fields. For five clickable views it also keeps the
 * view here and attaches a click listener that calls the matching builder method. unbind may run
 * once after construction: it nulls the builder's fields and detaches those listeners, so the
 * layout no longer reaches the builder through this object.
 */
package com.teltavik.manga.page.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class XShare$Builder_ViewBinding implements Unbinder {
  /**
   * Builder being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  public XShare.Builder target;

  /**
   * Clickable views are kept here as well as in the builder so unbind can still reach them to
   * clear their listeners after the builder fields are nulled.
   */
  public View facebookView;

  public View instagramView;

  public View whatsAppView;

  public View copyLinkView;

  public View closeView;

  public XShare$Builder_ViewBinding(XShare.Builder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view has another
    // type; the quoted text names the field in that error.
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mBookName'", TextView.class);
    target.mBookType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mBookType'", TextView.class);
    target.mBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mBookStatus'", TextView.class);
    target.mBookImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mBookImage'", ImageView.class);
    View view;
    // Each clickable view is looked up once and reused for the cast, the stored reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_facebook, "field 'mFacebook' and method 'shareFacebook'");
    target.mFacebook = Utils.castView(view, R.id.tv_facebook, "field 'mFacebook'", TextView.class);
    facebookView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a quick double tap
    // does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instagram, "field 'mInstagram' and method 'shareInstagram'");
    target.mInstagram = Utils.castView(view, R.id.tv_instagram, "field 'mInstagram'", TextView.class);
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whatsapp, "field 'mWhatsApp' and method 'shareWhatsApp'");
    target.mWhatsApp = Utils.castView(view, R.id.tv_whatsapp, "field 'mWhatsApp'", TextView.class);
    whatsAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWhatsApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_link, "field 'mCopyLink' and method 'copyLink'");
    target.mCopyLink = Utils.castView(view, R.id.tv_copy_link, "field 'mCopyLink'", TextView.class);
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'close'");
    target.mClose = Utils.castView(view, R.id.iv_close, "field 'mClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // This view has no click handler, so it is not kept here and unbind only nulls the builder
    // field.
    target.mContentBackground = Utils.findRequiredView(source, R.id.v_content_background, "field 'mContentBackground'");
  }

  @Override
  public void unbind() {
    XShare.Builder target = this.target;
    // A second unbind finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookName = null;
    target.mBookType = null;
    target.mBookStatus = null;
    target.mBookImage = null;
    target.mFacebook = null;
    target.mInstagram = null;
    target.mWhatsApp = null;
    target.mCopyLink = null;
    target.mClose = null;
    target.mContentBackground = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // builder.
    facebookView.setOnClickListener(null);
    facebookView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    whatsAppView.setOnClickListener(null);
    whatsAppView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
