// Stand-in for the Adjust SDK's com.adjust.sdk.OnDeviceIdsRead (the SDK is not served).
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
