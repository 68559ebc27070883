// Stand-in for Play Billing 3.x com.android.billingclient.api.BillingClientStateListener (the library is not served).
// BillingClient.startConnection reports the (local) connection through it on the main looper.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
