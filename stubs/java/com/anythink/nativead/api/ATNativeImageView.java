// Stand-in for AnyThink/TopOn's com.anythink.nativead.api.ATNativeImageView (the SDK is not served).
// An ImageView for an ad image given by URL; nothing is downloaded: it shows a plain grey placeholder and keeps the
// URL as its content description.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        setContentDescription(url);
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }
}
