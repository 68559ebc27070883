// Stand-in for Play Billing 3.x com.android.billingclient.api.PurchasesUpdatedListener (the library is not served).
// Receives the end of every purchase flow; purchases is null unless the response code is OK.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
