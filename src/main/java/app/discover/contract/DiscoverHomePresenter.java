/*
 * Declares a presenter with one action, loadHome, on top of BasePresenter.
 */
package app.discover.contract;

import app.base.mvp.BasePresenter;

public interface DiscoverHomePresenter extends BasePresenter {
    void loadHome();
}
