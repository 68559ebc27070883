// Stand-in for Play Billing 3.x com.android.billingclient.api.SkuDetails (the library is not served).
// A product listing read from its Play json (productId, type, price, price_amount_micros, price_currency_code,
// title, description). The stand-in BillingClient writes one for every sku a query asks for.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    // Plain fields only, so Gson (BillingHelper logs the sku map as json) can write this object.
    private final String originalJson;
    private final String productId;
    private final String type;
    private final String priceCurrencyCode;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject json = new JSONObject(jsonSkuDetails);
        this.originalJson = jsonSkuDetails;
        this.productId = json.getString("productId");
        this.type = json.getString("type");
        this.priceCurrencyCode = json.optString("price_currency_code");
    }

    public String getSku() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
