// Stand-in for AppLovin's com.applovin.impl.sdk.utils.StringUtils (the SDK is not served).
package com.applovin.impl.sdk.utils;

public class StringUtils {
    private StringUtils() {
    }

    /** A string is valid when it is not null and not empty. */
    public static boolean isValidString(String value) {
        return value != null && !value.isEmpty();
    }
}
