/*
 * Declares a presenter that refreshes recommendations and adds a book to the library by its
 * integer id.
 */
package app.discover.contract;

import app.base.mvp.BasePresenter;

public interface RecommendPresenterContract extends BasePresenter {
    void refresh();
    void addToLibrary(int bookId);
}
