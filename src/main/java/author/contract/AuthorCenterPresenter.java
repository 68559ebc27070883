/*
 * Presenter contract for the author center, adding nothing to BasePresenter.
 */
package author.contract;

import app.base.mvp.BasePresenter;

public interface AuthorCenterPresenter extends BasePresenter {
}
