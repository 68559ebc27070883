// Stand-in for AnyThink/TopOn's com.anythink.nativead.api.ATNativeAdView (the SDK is not served): the container a
// native ad is rendered into (a plain FrameLayout).
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
