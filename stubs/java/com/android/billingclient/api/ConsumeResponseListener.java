// Stand-in for Play Billing 3.x com.android.billingclient.api.ConsumeResponseListener (the library is not served).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
