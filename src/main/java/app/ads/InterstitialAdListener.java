/*
 * Logs every interstitial ad callback from the AnyThink SDK through LogUtils.e with no further
 * handling, covering load, show, click, close and the video start, end and error events. The three
 * failure callbacks add the AdError's printStackTrace() text to the message.
 */
package app.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

import app.device.util.LogUtils;

/**
 * 广告事件基类
 */

public class InterstitialAdListener implements ATInterstitialListener {

    @Override
    public void onInterstitialAdLoaded() {
        LogUtils.e("---------onInterstitialAdLoaded----------");
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        LogUtils.e("---------onInterstitialAdLoadFail:" + adError.printStackTrace());
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo entity) {
        LogUtils.e("---------onInterstitialAdClicked----------");
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo entity) {
        LogUtils.e("---------onInterstitialAdShow----------");
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo entity) {
        LogUtils.e("---------onInterstitialAdClose----------");
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo entity) {
        LogUtils.e("---------onInterstitialAdVideoStart----------");
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo entity) {
        LogUtils.e("---------onInterstitialAdVideoEnd----------");
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        // A video error arrives as a bare AdError with no ATAdInfo, so only the error text is
        // logged; like the other failure callbacks it calls printStackTrace() on adError, which
        // must be non-null.
        LogUtils.e("---------onInterstitialAdVideoError:" + adError.printStackTrace());
    }

}
