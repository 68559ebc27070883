package app.base.mvp;

import g.a.u.b_2;

public final class DisposableHelper {

    public static void dispose(final BasePresenter basePresenter, b_2 disposable) {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
