/*
 * Presenter contract with two actions: loading account info and deleting the account.
 */
package app.ui.mine.view;

import app.base.mvp.BasePresenter;

public interface AccountDeletePresenter extends BasePresenter {

    void loadAccountInfo();

    void deleteAccount();
}
