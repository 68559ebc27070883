// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEvent (the SDK is not served): an event token with its
// callback parameters and revenue.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String eventToken;
    final Map<String, String> callbackParameters = new LinkedHashMap<>();
    Double revenue;
    String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "event " + eventToken + (revenue == null ? "" : " revenue " + revenue + " " + currency)
                + (callbackParameters.isEmpty() ? "" : " callback " + callbackParameters);
    }
}
