/*
 * Callback contract that delivers a book's catalogue bean to a loading-capable view.
 */
package novel.detail.view;

import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;

import app.base.mvp.LoadingView;

public interface BookCatalogView extends LoadingView {
    void bookCatalogData(BookDetailCataloguesBean bean);


}
