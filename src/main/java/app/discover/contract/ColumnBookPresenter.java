/*
 * Declares a column-book presenter: BasePresenter plus a refresh action and a load-more action.
 */
package app.discover.contract;

import app.base.mvp.BasePresenter;

public interface ColumnBookPresenter extends BasePresenter {
    void refresh();
    void loadMore();
}
