package com.teltavik.manga.base.mvp;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import c.r.n_2;

import app.base.mvp.BasePresenter;
import app.base.mvp.LoadingView;

import g.a.u.a;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment views are attached through loadData on each show, and Activity views in onResume. Both
 * are released on pause, hide and destroy.
 */
public class BasePresenterImp<V extends LoadingView> implements BasePresenter {
    public V view;
    public a disposables;

    public BasePresenterImp(V view) {
        this.view = view;
        disposables = new a();
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        if (isRegisterEventBus()) {
            if (!EventBus.c().j(this)) {
                EventBus.c().q(this);
            }
        }
    }
    @Override
    public void initView() {
        // Called when the owning fragment becomes invisible, so it releases rather than sets up.
        releaseView();
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    public final void unregisterEventBus() {
        if (EventBus.c().j(this)) {
            EventBus.c().s(this);
        }
    }

    @Override
    public void onResume(n_2 owner) {
        if (view instanceof Activity)
            attachView();
    }

    @Override
    public void onPause(n_2 owner) {
        releaseView();
    }

    @Override
    public void onDestroy(n_2 owner) {
        // Unregistering and releasing happen before the disposables are handled, so no handler
        // runs against a torn-down presenter.
        unregisterEventBus();
        releaseView();

        if (disposables != null) {
            disposables.d();
        }
    }

    @Override
    public void loadData() {
        if (view instanceof Fragment)
            attachView();
    }

    public void attachView() {

    }

    public void releaseView() {

    }

}
