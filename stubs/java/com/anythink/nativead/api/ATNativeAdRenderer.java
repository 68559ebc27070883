// Stand-in for AnyThink/TopOn's com.anythink.nativead.api.ATNativeAdRenderer (the SDK is not served): the app's
// self-rendering of a native ad (make the view once, then fill it per ad).
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}
