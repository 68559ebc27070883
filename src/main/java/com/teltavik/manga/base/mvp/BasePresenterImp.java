/*
 * Base presenter that holds a view and a CompositeDisposable, and is driven both by lifecycle
 * callbacks and by the fragment's visibility hooks. An Activity view is attached in onResume and a
 * Fragment view in loadData; both are released in onPause and in initView. onDestroy unregisters
 * from the default EventBus, releases the view and disposes every collected subscription.
 * attachView and releaseView are empty here, so any real work in them comes from subclasses.
 */
package com.teltavik.manga.base.mvp;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.LifecycleOwner;

import app.base.mvp.BasePresenter;
import app.base.mvp.LoadingView;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class BasePresenterImp<V extends LoadingView> implements BasePresenter {
    public V view;
    public CompositeDisposable disposables;

    public BasePresenterImp(V view) {
        this.view = view;
        disposables = new CompositeDisposable();
        // The constructor calls the overridable isRegisterEventBus before the body of a subclass
        // constructor has run, so an override must not read subclass fields set there.
        if (isRegisterEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }
    @Override
    public void initView() {
        releaseView();
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (view instanceof Activity)
            attachView();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        releaseView();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        unregisterEventBus();
        releaseView();

        if (disposables != null) {
            disposables.dispose();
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
