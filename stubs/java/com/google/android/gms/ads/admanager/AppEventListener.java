// Stand-in for play-services-ads com.google.android.gms.ads.admanager.AppEventListener (not served).
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String data);
}
