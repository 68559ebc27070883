/*
 * Callback contract for the reading screen, delivering paged chapter content, book details,
 * library, unlock and purchase outcomes.
 */
package novel.detail.view;

import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.PassCard;

import app.base.mvp.LoadingView;
import e.t.a.e.j.page.ChapterPageCache;

public interface ReadBookView extends LoadingView<Object> {

    /**
     * Initial, further and rebuilt loads all hand over a ChapterPageCache.
     */
    void onLoadInitialSuccess(ChapterPageCache pageCache);

    void onLoadMoreSuccess(ChapterPageCache pageCache);

    void onLoadBookDetailSuccess(BookDetailsBean bean);

    void onRebuildSuccess(ChapterPageCache pageCache);

    void addToLibrarySuccess(AddBookshelf addBookshelf);

    /**
     * The parameter is a boxed Boolean, so null can arrive.
     */
    void isUseBonusUnlock(Boolean isUseBonusUnlock);

    void onFreePassCard(PassCard passCard);

    void onOrderId(String orderId);

    /**
     * Success carries the purchase token; cancellation carries nothing.
     */
    void onGooglePaySuccess(String purchaseToken);

    void onGooglePayCancel();

    void switchAutoUnlockSuccess();

    void unlockSuccess(int index);
}
