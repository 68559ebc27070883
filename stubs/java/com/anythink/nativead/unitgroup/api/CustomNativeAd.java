// Stand-in for AnyThink/TopOn's com.anythink.nativead.unitgroup.api.CustomNativeAd (the SDK is not served): the
// assets of one native ad as a network adapter fills them (protected fields); by default a self-rendered ad with no
// media or icon view of its own.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

public abstract class CustomNativeAd {
    protected String title;
    protected String descriptionText;
    protected String callToActionText;
    protected String iconImageUrl;
    protected String mainImageUrl;
    protected String adChoiceIconUrl;

    public View getAdMediaView(Object... args) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }
}
