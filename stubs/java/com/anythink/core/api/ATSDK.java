// Stand-in for AnyThink/TopOn's com.anythink.core.api.ATSDK (the SDK is not served).
// No ad network is reached: init and the debug switches are written to the log (tag TopOn). The ad classes
// (ATInterstitial, ATRewardVideoAd, ATBannerView) fill every request locally.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i("TopOn", "network log debug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i("TopOn", "integration check: local stand-in, no ad networks");
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i("TopOn", "init app " + appId);
    }
}
