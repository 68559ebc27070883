/*
 * Presenter contract with one call, loading the book tags.
 */
package author.contract;

import app.base.mvp.BasePresenter;

public interface BookTagPresenter extends BasePresenter {

    void loadBookTags();
}
