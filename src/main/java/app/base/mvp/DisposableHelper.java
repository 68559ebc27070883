/*
 * Disposes an RxJava Disposable when it is non-null and not yet disposed; a null or
 * already-disposed one is left alone.
 */
package app.base.mvp;

import io.reactivex.disposables.Disposable;

public final class DisposableHelper {

    public static void dispose(final BasePresenter basePresenter, Disposable disposable) {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
