/*
 * Presenter contract that inherits LifecycleView's defaults and sends addDisposable through
 * DisposableHelper.
 */
package app.base.mvp;

import io.reactivex.disposables.Disposable;

public interface BasePresenter extends LifecycleView {

    default void addDisposable(Disposable disposable) {
        DisposableHelper.dispose(this, disposable);
    }
}
