/*
 * Adds message display and loading dismissal to BasePresenter.
 */
package app.ui.genres.view;

import app.base.mvp.BasePresenter;

public interface GenresView extends BasePresenter {
    void showMessage(String msg);
    void hideLoading();
}
