package app.core.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.core.SdkSettings;

/**
 * Where the SDK's API requests go: the endpoint and its backup (the SDK's API host, a system property "sdk.url" when
 * set, as the app's own API URL is), the query parameters every request carries, and what an error code does.
 */
public final class UrlUtils {
    public static final String DEFAULT_API_URL = "https://ms.applovin.com/";
    public static final String DEFAULT_BACKUP_API_URL = "https://ms.applvn.com/";

    private UrlUtils() {
    }

    public static String getEndpointUrl(String path, SdkSettings sdk) {
        return System.getProperty("sdk.url", DEFAULT_API_URL) + path;
    }

    public static String getBackupEndpointUrl(String path, SdkSettings sdk) {
        return System.getProperty("sdk.backup.url", DEFAULT_BACKUP_API_URL) + path;
    }

    public static Map<String, String> getQueryParams(SdkSettings sdk) {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", sdk.getContext().getPackageName());
        params.put("platform", "android");
        return params;
    }

    /** A request that failed for good is only logged: nothing else depends on its answer. */
    public static void handleError(int errorCode, SdkSettings sdk) {
        Log.w("SdkApi", "request failed with code " + errorCode);
    }
}
