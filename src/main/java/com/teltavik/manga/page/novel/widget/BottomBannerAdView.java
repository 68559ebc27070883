/*
 * Bottom banner for the reading screen that shows a placeholder image, tinted for night or day,
 * until an ad arrives. initView inflates the placeholder, creates an ATBannerView with a placement
 * id taken from a string resource, adds it to the frame and starts loading right away. Its
 * listener hides the placeholder once an ad loads and logs request, display and click events under
 * one event name. Detaching the view destroys the banner.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.teltavik.manga.R;

import app.novel.reader.settings.BookSettings;

import app.device.util.EmailValidator;
import analytics.EventTracker2;
import app.ads.BannerAdListener;

public class BottomBannerAdView extends FrameLayout {

    public ImageView defaultImage;
    public ATBannerView bannerView;

    public BottomBannerAdView(Context context) {
        super(context);
        initView(context);
    }

    public BottomBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_banner_ad,this);
        defaultImage = findViewById(R.id.iv_ad_default);
        // This must run after defaultImage is found, since updateBackground sets that view's
        // background.
        updateBackground(BookSettings.getInstance().isNightMode());

        bannerView = new ATBannerView(context);
        bannerView.setPlacementId(EmailValidator.getStringRes(R.string.banner_plcement_id));
        // Both the initial load and each auto-refresh log a request event.
        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onBannerLoaded() {
                EventTracker2.logFlagEvent("ads_banner_reading", "request");
                // Once an ad has loaded, the placeholder is hidden so the banner alone fills the
                // frame.
                defaultImage.setVisibility(GONE);
            }

            @Override
            public void onBannerFailed(AdError adError) {
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                EventTracker2.logFlagEvent("ads_banner_reading", "click");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                EventTracker2.logFlagEvent("ads_banner_reading", "display");
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                EventTracker2.logFlagEvent("ads_banner_reading", "request");
            }
        });
        // Added after the inflated layout, so the banner is drawn above the placeholder within the
        // frame.
        addView(bannerView);
        bannerView.loadAd();
    }

    /**
     * Can be called again when night mode changes; initView applies only the setting read at
     * creation.
     */
    public void updateBackground(boolean isNightMode) {
        if (isNightMode) {
            defaultImage.setBackgroundResource(R.drawable.bg_book_native_ad_night);
        } else {
            defaultImage.setBackgroundResource(R.drawable.bg_book_native_ad);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(bannerView!=null){
            bannerView.destroy();
        }
    }
}
