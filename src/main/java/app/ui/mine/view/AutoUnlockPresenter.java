/*
 * Presenter contract that loads auto-unlock settings in pages and updates one novel's setting.
 */
package app.ui.mine.view;

import app.base.mvp.BasePresenter;

public interface AutoUnlockPresenter extends BasePresenter {

    void loadAutoUnlockConfig();

    void loadNextPage();

    void updateAutoUnlock(int novelId, int isAuto, int position);
}
