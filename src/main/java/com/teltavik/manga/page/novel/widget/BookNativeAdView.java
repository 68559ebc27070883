/*
 * A frame for a native ad slot with a default image. It builds an ATNative loader for the
 * placement id from resources, and its listener logs load success or failure. Attaching to a
 * window resumes the held NativeAd and detaching pauses it, but only when one is set.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.teltavik.manga.R;

import app.device.util.LogUtils;
import app.ads.NativeAdRenderer;
import com.blankj.utilcode.util.StringUtils;

public class BookNativeAdView extends FrameLayout {

    public ImageView defaultImageView;
    public ATNative adLoader;
    public NativeAd nativeAd;

    public BookNativeAdView(Context context) {
        super(context);
        initView(context);
    }

    public BookNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_native_ad, this);
        defaultImageView = findViewById(R.id.iv_ad_default);

        // Both callbacks only write to the log; a failure logs the AdError's own printStackTrace
        // text.
        adLoader = new ATNative(context, StringUtils.getString(R.string.native_placement_id), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtils.e("native ad onNativeAdLoaded------------- ");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtils.e("native ad onNativeAdLoadFail------------- " + adError.printStackTrace());
            }
        });

        new ATNativeAdView(context);
        new NativeAdRenderer(R.layout.layout_book_native_ad);
    }


    /**
     * Does nothing while nativeAd is null.
     */
    public void pauseAd() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    /**
     * Does nothing while nativeAd is null.
     */
    public void resumeAd() {
        if (nativeAd != null) {
            nativeAd.onResume();
        }
    }

    /**
     * Calling resume after super on attach and pause after super on detach keeps the ad's playback
     * state in step with whether the view is on screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAd();
    }
}
