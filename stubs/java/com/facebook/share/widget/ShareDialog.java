// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog (the SDK is not served).
// Nothing is shown or posted: show() records the share as done in the log (tag FacebookShare).
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        Log.i("FacebookShare", "shared " + content.getContentUrl()
                + (content.getQuote() == null ? "" : " quote \"" + content.getQuote() + "\"")
                + " from " + activity.getClass().getSimpleName() + ": done");
    }
}
