/*
 * Renders native ads into one inflated layout that is built once and reused for every ad.
 * createView inflates and caches the child views, and renderAdView then fills them per ad, so
 * createView must run first. Express ads show only the SDK's media view, while self-rendered ads
 * get an icon, an ad-choice image, media or a main image, and text, coloured by applyTheme from
 * nightMode.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.teltavik.manga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染
 */
public class NativeAdRenderer implements ATNativeAdRenderer<CustomNativeAd> {
    /**
     * 布局id
     */
    public int layoutId;
    public TextView titleView;
    public TextView descView;
    public TextView actionView;
    public FrameLayout mediaContainer;
    public FrameLayout iconContainer;
    public ATNativeImageView choiceView;
    public View rootView;
    /**
     * 白天黑夜模式
     */
    public boolean nightMode;
    /**
     * Rebuilt on each renderAdView call: holds the image views created there plus the three text
     * views, but not an icon or media view supplied by the SDK, and stays empty after an express
     * ad.
     */
    public List<View> subViews = new ArrayList<>();

    public NativeAdRenderer(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        // The previous ad's content is cleared first because the same root view is reused for
        // every ad.
        subViews.clear();

        mediaContainer.removeAllViews();
        iconContainer.removeAllViews();
        choiceView.setImageDrawable(null);

        // Reads the nightMode field, so set it before rendering for a theme change to show.
        applyTheme(nightMode);

        // getWidth() is zero if the container has not been laid out yet; the returned view may be
        // null, which both branches check.
        View mediaView = customNativeAd.getAdMediaView(mediaContainer, mediaContainer.getWidth());

        if (customNativeAd.isNativeExpress()) {
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            choiceView.setVisibility(View.GONE);
            iconContainer.setVisibility(View.GONE);

            // The SDK view may still sit in an earlier container, and addView throws for a child
            // that already has a parent, so it is detached first.
            if (mediaView != null && mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }

            if (mediaView != null) {
                // Express ads use a wrap-content height, unlike the match-parent media view of the
                // self-rendered branch below.
                mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        } else {
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.VISIBLE);
            choiceView.setVisibility(View.VISIBLE);
            iconContainer.setVisibility(View.VISIBLE);
        }

        // Without an SDK icon view, an ATNativeImageView loads the icon URL and is tracked in
        // subViews; an SDK view is added as is and not tracked.
        View adIconView = customNativeAd.getAdIconView();
        if (adIconView == null) {
            ATNativeImageView iconImageView = new ATNativeImageView(view.getContext());
            iconContainer.addView(iconImageView);
            iconImageView.setImage(customNativeAd.getIconImageUrl());
            subViews.add(iconImageView);
        } else {
            iconContainer.addView(adIconView);
        }

        String choiceUrl = customNativeAd.getAdChoiceIconUrl();
        // The ad-choice image is set only when a URL exists; otherwise it stays cleared from the
        // top of the method.
        if (!TextUtils.isEmpty(choiceUrl)) {
            choiceView.setImage(choiceUrl);
        }

        if (mediaView != null) {
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }

            mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Fallback when the ad has no media view: a centre-cropped image loaded from the main
            // image URL fills the container.
            ATNativeImageView mainImageView = new ATNativeImageView(view.getContext());
            mainImageView.setImage(customNativeAd.getMainImageUrl());
            mainImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainImageView.setLayoutParams(layoutParams);
            mediaContainer.addView(mainImageView, layoutParams);
            subViews.add(mainImageView);
        }

        titleView.setText(customNativeAd.getTitle());
        descView.setText(customNativeAd.getDescriptionText());
        actionView.setText(customNativeAd.getCallToActionText());

        subViews.add(titleView);
        subViews.add(descView);
        subViews.add(actionView);
    }

    public final void applyTheme(boolean nightMode) {
        if (nightMode) {
            // Needs createView to have run, since rootView and the text views are null before it;
            // night and day differ only in their colour and drawable resources and the action text
            // literal.
            int fontColor = titleView.getResources().getColor(R.color.book_page_font_night);
            titleView.setTextColor(fontColor);
            descView.setTextColor(fontColor);
            actionView.setTextColor(Color.parseColor("#141414"));
            actionView.setBackgroundResource(R.drawable.bg_native_ad_action_night);
            rootView.setBackgroundResource(R.drawable.bg_book_native_ad_night);
        } else {
            int fontColor = titleView.getResources().getColor(R.color.book_page_font);
            titleView.setTextColor(fontColor);
            descView.setTextColor(fontColor);
            actionView.setTextColor(Color.parseColor("#F5F5F5"));
            actionView.setBackgroundResource(R.drawable.bg_native_ad_action);
            rootView.setBackgroundResource(R.drawable.bg_book_native_ad);
        }
    }

    @Override
    public View createView(Context context, int i) {
        // Inflates with a null parent only on the first call; later calls reuse the cached views,
        // and the int argument is not used.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(layoutId, null);

            titleView = rootView.findViewById(R.id.ad_title);
            descView = rootView.findViewById(R.id.ad_desc);
            actionView = rootView.findViewById(R.id.ad_action);
            mediaContainer = rootView.findViewById(R.id.ad_media);
            iconContainer = rootView.findViewById(R.id.ad_icon);
            choiceView = rootView.findViewById(R.id.ad_choice);
        }

        // The cached root is detached from any earlier parent so the caller can attach it again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }
}
