/*
 * Logs each banner ad lifecycle callback from the AnyThink SDK through LogUtils.e and does nothing
 * else, so a subclass can override only the events it needs. The failure callbacks append the text
 * returned by the AdError's printStackTrace().
 */
package app.ads;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import app.device.util.LogUtils;

/**
 * 广告事件基类
 */

public class BannerAdListener implements ATBannerListener {

    @Override
    public void onBannerLoaded() {
        LogUtils.e("---------onBannerLoaded-----------");
    }

    @Override
    public void onBannerFailed(AdError adError) {
        // The message is built by calling printStackTrace() on adError, so this callback expects a
        // non-null AdError.
        LogUtils.e("---------onBannerFailed:" + adError.printStackTrace());
    }

    @Override
    public void onBannerClicked(ATAdInfo entity) {
        LogUtils.e("---------onBannerClicked-----------");
    }

    @Override
    public void onBannerShow(ATAdInfo entity) {
        LogUtils.e("---------onBannerShow----------");
    }

    @Override
    public void onBannerClose(ATAdInfo entity) {
        LogUtils.e("---------onBannerClose----------");
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo entity) {
        LogUtils.e("---------onBannerAutoRefreshed----------");
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        LogUtils.e("---------onBannerAutoRefreshFail:" + adError.printStackTrace());
    }
}
