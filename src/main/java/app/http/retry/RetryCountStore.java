package app.http.retry;

import android.content.Context;
import android.text.TextUtils;

import app.core.settings.RetryStoreKeys;
import app.core.storage.SharedStorage;

import com.applovin.impl.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for managing persisted retry counts for HTTP endpoints and response codes.
 */
public class RetryCountStore {
    public static final Object lock = new Object();

    public static JSONObject getOrCreateUrlEntry(final String urlString, final Context context) {
        final JSONObject retryCounts = load(context);

        JSONObject retryCountsUrl = (retryCounts != null)
                ? retryCounts
                : new JSONObject();

        if (!retryCountsUrl.has(urlString)) {
            try {
                retryCountsUrl.put(urlString, new JSONObject());
            } catch (JSONException ignored) {
            }
        }

        return retryCountsUrl;
    }

    public static void incrementRetryCount(final int responseCode, final String urlString, final Context context) {
        if (TextUtils.isEmpty(urlString)) {
            return;
        }

        synchronized (lock) {
            // If there is a url with query params, we will remove them.
            // That way we group results from the same url with different query params
            final String baseUrl = Utils.urlStringWithoutQueryParameters(urlString);
            final JSONObject retryCountsUrl = getOrCreateUrlEntry(baseUrl, context);
            final String responseCodeKey = Integer.toString(responseCode);
            final JSONObject url = retryCountsUrl.optJSONObject(baseUrl);
            int retryCount = url.optInt(responseCodeKey);

            try {
                url.put(responseCodeKey, ++retryCount);
            } catch (JSONException ignored) {
            }

            try {
                retryCountsUrl.put(baseUrl, url);
            } catch (JSONException ignored) {
            }

            save(retryCountsUrl, context);
        }
    }

    /**
     * Clears all persisted retry counts.
     *
     * @param context Context
     */
    public static void clear(final Context context) {
        synchronized (lock) {
            SharedStorage.remove(RetryStoreKeys.RETRY_COUNTS, context);
        }
    }

    /**
     * Saves the provided retry counts object to persistent storage.
     *
     * @param retryCounts JSONObject containing retry count data
     * @param context     Context
     */
    public static void save(final JSONObject retryCounts, final Context context) {
        SharedStorage.put(RetryStoreKeys.RETRY_COUNTS, retryCounts.toString(), context);
    }

    /**
     * Loads retry counts from persistent storage as a JSONObject.
     *
     * @param context Context
     * @return JSONObject with retry counts, or an empty JSONObject if the stored value cannot be parsed
     */
    public static JSONObject load(final Context context) {
        synchronized (lock) {
            try {
                final String jsonString = SharedStorage.get(RetryStoreKeys.RETRY_COUNTS, "{}", context);
                return new JSONObject(jsonString);
            } catch (final JSONException e) {
                return new JSONObject();
            }
        }

    }
}
