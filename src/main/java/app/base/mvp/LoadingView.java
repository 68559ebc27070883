/*
 * Mixin interface whose default methods forward every loading, message and empty/error-view
 * request to LoadingDialogUtils with itself as the argument. Because getErrorView returns null by
 * default, the error-view methods have no effect until an implementer overrides it;
 * showLoadingDialog and hideLoadingDialog also act on that error view rather than on a separate
 * dialog.
 */
package app.base.mvp;

import com.teltavik.manga.base.widgets.EmptyErrorView;

public interface LoadingView<P> {

    default void showLoadingDialog() {
        LoadingDialogUtils.showDefaultEmptyView(this);
    }

    default void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }

    default void showMessage(int resId) {
        LoadingDialogUtils.showMessageCode(this, resId);
    }

    default void showMessage(String msg) {
        LoadingDialogUtils.showMessageText(this, msg);
    }

    default void showMessage(String msg, int code) {
        LoadingDialogUtils.showMessageFiltered(this, msg, code);
    }

    default void hideEmptyErrorView() {
        LoadingDialogUtils.hideErrorView(this);
    }

    default void showEmptyErrorView(String type, String str) {
        LoadingDialogUtils.showErrorView(this, type, str);
    }

    default EmptyErrorView getErrorView() {
        return LoadingDialogUtils.getErrorView(this);
    }

}
