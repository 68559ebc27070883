/*
 * Reports whether a url contains ApiUrls.h5Url; null or empty input gives false.
 */
package app.image2;

import android.text.TextUtils;

import app.config.ApiUrls;

public class UrlHelper {

    public static boolean containsMarker(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.contains(ApiUrls.h5Url);
    }
}
