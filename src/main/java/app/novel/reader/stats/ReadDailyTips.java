/*
 * Keeps per-book, per-day flags for two bottom guide bars in SPUtils, keyed by book id, a tag and
 * today's yyyy-MM-dd date. A flag reads true until it is dismissed. A new date produces a new key,
 * so each bar shows again the next day.
 */
package app.novel.reader.stats;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

public class ReadDailyTips {

    public static final ReadDailyTips INSTANCE = new ReadDailyTips();

    public static ReadDailyTips getInstance() {
        return INSTANCE;
    }

    //获取今天的日期
    public final String getTodayDate() {
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    //是否今天显示底部引导条
    public Boolean isRecommendShownToday(int bookId) {
        // For book 12 the key is 12todayFirstBack followed by today's date. Nothing here deletes
        // earlier days' keys.
        boolean bookSaveRecommendState= SPUtils.getInstance().getBoolean(bookId+"todayFirstBack"+getTodayDate(), true);
        return bookSaveRecommendState;
    }

    //是否需要显示加书架底部引导条
    public Boolean isAddLibraryShownToday(int bookId) {
        boolean bookSaveRecommendState= SPUtils.getInstance().getBoolean(bookId+"showAddLibrary"+getTodayDate(), true);
        return bookSaveRecommendState;
    }

    //今日内不在显示底部引导条
    public void dismissRecommendToday(int bookId) {
        SPUtils.getInstance().put(bookId+"todayFirstBack"+getTodayDate(), false);
    }

    //今日内不在显示底部引导条
    public void dismissAddLibraryToday(int bookId) {
        SPUtils.getInstance().put(bookId+"showAddLibrary"+getTodayDate(), false);
    }
}
