// Stand-in for AppLovin's com.applovin.impl.sdk.utils.JsonUtils (the SDK is not served): org.json reads that fall
// back to a default and writes that never throw.
package com.applovin.impl.sdk.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    private static final String TAG = "JsonUtils";

    private JsonUtils() {
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        return array != null ? array : defaultValue;
    }

    /** The array under key as a list of its values, or defaultValue when there is no array. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(JSONObject json, String key, List<T> defaultValue) {
        JSONArray array = getJSONArray(json, key, null);
        if (array == null) {
            return defaultValue;
        }
        List<T> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add((T) array.opt(i));
        }
        return list;
    }

    public static boolean containsCaseInsensitiveString(String value, JSONArray array) {
        if (value == null || array == null) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item instanceof String && value.equalsIgnoreCase((String) item)) {
                return true;
            }
        }
        return false;
    }

    public static void putString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void putJSONObject(JSONObject json, String key, JSONObject value) {
        put(json, key, value);
    }

    private static void put(JSONObject json, String key, Object value) {
        if (json == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "could not put " + key, e);
        }
    }
}
