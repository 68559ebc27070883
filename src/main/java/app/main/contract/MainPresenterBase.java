/*
 * Lets the main screen ask for a loading state, an empty state, or loading hidden.
 */
package app.main.contract;

import app.base.mvp.BasePresenter;

public interface MainPresenterBase extends BasePresenter {
    void showLoading();

    void showEmpty();

    void hideLoading();


}
