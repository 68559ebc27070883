/*
 * Reads and saves reading history through the app database's DAO. Lookups by book id run on the
 * caller's thread. Saving stamps the record with the current time, inserts it on the IO scheduler
 * and delivers a success flag on the main thread.
 */
package app.data.manager;

import com.teltavik.manga.base.db.NovelsEDatabase;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReadHistoryManager {

    public static ReadHistoryManager instance;
    public static ReadHistoryManager getInstance() {
        if (instance == null) {
            instance = new ReadHistoryManager();
        }
        return instance;
    }
    public ReadHistoryBean queryReadHistory(int bookId) {
        return NovelsEDatabase.getInstance().getReadHistoryDao().getByBookId(bookId);
    }

    public Observable<Boolean> saveReadHistory(ReadHistoryBean readHistory) {
        // The time is set when saveReadHistory is called, not when the Observable is subscribed,
        // so a late subscription still stores the earlier time.
        readHistory.setTime(System.currentTimeMillis());
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            long[] ids = NovelsEDatabase.getInstance().getReadHistoryDao().insertBooks(readHistory);
            emitter.onNext(ids != null && ids.length > 0);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
