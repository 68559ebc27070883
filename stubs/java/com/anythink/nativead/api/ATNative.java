// Stand-in for AnyThink/TopOn's com.anythink.nativead.api.ATNative (the SDK is not served).
// The native ad loader of a placement. The app makes one but never asks it for an ad, so it holds only its
// placement and listener.
package com.anythink.nativead.api;

import android.content.Context;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }
}
