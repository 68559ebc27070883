package app.base.mvp;

import g.a.u.b_2;

public interface BasePresenter extends LifecycleView {

    void addDisposable(b_2 disposable);
}
