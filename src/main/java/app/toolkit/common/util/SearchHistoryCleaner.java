/*
 * Removes only the search_history key from SPUtils' default preferences, through one shared
 * instance; other stored keys stay.
 */
package app.toolkit.common.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * Forgets the stored search keywords.
 */
public class SearchHistoryCleaner {
    private static final SearchHistoryCleaner INSTANCE = new SearchHistoryCleaner();

    public static SearchHistoryCleaner getInstance() {
        return INSTANCE;
    }

    public void clear() {
        SPUtils.getInstance().remove("search_history");
    }
}
