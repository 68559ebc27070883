package app.core;

import java.util.Map;

/**
 * A reward earned from a rewarded ad and not reported yet: the result of the reward check ("accepted", "rejected",
 * ...) and its parameters (amount, currency, ...).
 */
public class PendingReward {
    public final String result;
    public final Map<String, String> params;

    public PendingReward(String result, Map<String, String> params) {
        this.result = result;
        this.params = params;
    }

    public String getResult() {
        return result;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "PendingReward{result=" + result + ", params=" + params + '}';
    }
}
