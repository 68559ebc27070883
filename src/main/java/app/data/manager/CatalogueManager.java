/*
 * Reaches the catalogue DAO through the app database singleton. Lookups run synchronously on the
 * calling thread. Inserts are wrapped in an Observable that writes on the IO scheduler and
 * delivers a success flag on the Android main thread.
 */
package app.data.manager;

import com.teltavik.manga.base.db.NovelsEDatabase;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CatalogueManager {

    public static CatalogueManager instance;
    public static CatalogueManager getInstance() {
        if (instance == null) {
            instance = new CatalogueManager();
        }
        return instance;
    }
    public CataloguesBean queryCatalogue(int bookId) {
        return NovelsEDatabase.getInstance().getCatalogueDao().queryCatalogue(bookId);
    }

    public Observable<Boolean> insertCatalogue(CataloguesBean catalogueBean) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            long[] ids = NovelsEDatabase.getInstance().getCatalogueDao().insertCatalogues(catalogueBean);
            // Success means the DAO returned a non-null, non-empty array of row ids.
            emitter.onNext(ids != null && ids.length > 0);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
