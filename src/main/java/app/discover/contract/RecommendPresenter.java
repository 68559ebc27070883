/*
 * Declares a recommend presenter: BasePresenter plus a refresh action and a load-more action.
 */
package app.discover.contract;

import app.base.mvp.BasePresenter;

public interface RecommendPresenter extends BasePresenter {
    void refresh();
    void loadMore();
}
