// Stand-in for AppLovin's com.applovin.impl.sdk.utils.Utils (the SDK is not served): class-presence checks and
// URL trimming.
package com.applovin.impl.sdk.utils;

import java.util.List;

public class Utils {
    private Utils() {
    }

    public static boolean checkClassExistence(String className) {
        if (className == null || className.isEmpty()) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** True when every named class can be loaded. */
    public static boolean checkClassesExistence(List<String> classNames) {
        for (String className : classNames) {
            if (!checkClassExistence(className)) {
                return false;
            }
        }
        return true;
    }

    /** The URL without its query string (and fragment). */
    public static String urlStringWithoutQueryParameters(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
