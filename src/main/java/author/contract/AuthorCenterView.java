/*
 * Loading view for the author center, typed on AuthorCenterPresenter.
 */
package author.contract;

import app.base.mvp.LoadingView;

public interface AuthorCenterView extends LoadingView<AuthorCenterPresenter> {
}
