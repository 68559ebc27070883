// Stand-in for AnyThink/TopOn's com.anythink.banner.api.ATBannerView (the SDK is not served).
// A FrameLayout that fills every load locally: loadAd() reports onBannerLoaded and then shows a plain placeholder
// (a grey strip reading "Ad") and reports onBannerShow, each posted on the main looper. The banner stays up (no
// auto refresh); tapping it reports onBannerClicked; destroy() removes the placeholder.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class ATBannerView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        destroyed = false;
        ATAdInfo info = new ATAdInfo(placementId, "banner");
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            Log.i("TopOn", "banner " + placementId + " loaded");
            if (listener != null) {
                listener.onBannerLoaded();
            }
        });
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClicked(info);
                }
            });
            addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onBannerShow(info);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
