/*
 * Declares a tab presenter that selects a tab by index, refreshes, and shows a selection given as
 * integer ids with a refresh flag.
 */
package app.discover.contract;

import app.base.mvp.BasePresenter;

import java.util.List;

public interface DiscoverTabPresenter2 extends BasePresenter {
    void showSelection(List<Integer> ids, boolean refresh);
    void selectTab(int index);
    void refresh();
}
