/*
 * Callback contract for a book detail screen, through which book details, catalogue,
 * recommendation, bookshelf changes, unlock-button data and unshelving are delivered.
 */
package novel.detail.view;

import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import app.base.mvp.LoadingView;

import java.util.List;

public interface BookDetailView extends LoadingView {
    void bookDetailData(List<BookDetailsBean> bean);

    void showBatchUnlockButton(BatchUnlockButton button);

    void setRecommend(LastReadRecommend recommend);

    /**
     * Carries the new shelf state together with the response bean.
     */
    void onBookShelfChanged(boolean isSelfSelect, AddBookshelf addBookshelf);

    void bookDetails(BookDetailsBean bean);


    /**
     * Unlike the catalogue-only view, this also receives the book id.
     */
    void bookCatalogData(int bookId, BookDetailCataloguesBean bean);

    void onBookUnshelve();
}
