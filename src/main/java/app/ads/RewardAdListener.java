/*
 * Logs each rewarded video callback from the AnyThink SDK through LogUtils.e and nothing more; the
 * load and play failure callbacks append the AdError's printStackTrace() text.
 */
package app.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import app.device.util.LogUtils;

/**
 * 广告事件基类
 */

public class RewardAdListener implements ATRewardVideoListener {
    @Override
    public void onRewardedVideoAdLoaded() {
        LogUtils.e("---------onRewardedVideoAdLoaded---------");
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        LogUtils.e("---------onRewardedVideoAdFailed:" + adError.printStackTrace());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
        LogUtils.e("---------onRewardedVideoAdPlayStart---------");
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        LogUtils.e("---------onRewardedVideoAdPlayEnd---------");
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
        // Play failure receives both the error and the ad info, but only the error text is logged;
        // adError must be non-null for the call on it.
        LogUtils.e("---------onRewardedVideoAdPlayFailed:" + adError.printStackTrace());
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
        LogUtils.e("---------onRewardedVideoAdClosed---------");
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
        LogUtils.e("---------onRewardedVideoAdPlayClicked---------");
    }

    @Override
    public void onReward(ATAdInfo entity) {
        // onReward only logs; no reward is recorded or granted here.
        LogUtils.e("---------onReward---------");
    }
}
