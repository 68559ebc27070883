/*
 * Logs the two native ad network load outcomes through LogUtils.e; a load failure includes the
 * AdError's printStackTrace() text, and nothing else is done.
 */
package app.ads;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

import app.device.util.LogUtils;

/**
 * 广告事件基类
 */

public class NativeAdNetworkListener implements ATNativeNetworkListener {
    @Override
    public void onNativeAdLoaded() {
        LogUtils.e("---------onNativeAdLoaded----------");
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        LogUtils.e("---------onNativeAdLoadFail:" + adError.printStackTrace());
    }
}
