/*
 * Adds two error callbacks to BasePresenter, one for load and one for refresh.
 */
package app.ui.genres.view;

import app.base.mvp.BasePresenter;

public interface DiscoverView extends BasePresenter {
    void showLoadError();
    void showRefreshError();
}
