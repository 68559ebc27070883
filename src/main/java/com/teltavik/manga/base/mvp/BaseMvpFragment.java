/*
 * Ties a presenter to the lazy-visibility callbacks of MyBaseFragment. onCreate builds the
 * presenter through the subclass factory and registers it as a lifecycle observer. After that,
 * each visibility change is forwarded to the presenter: the first visibility calls initData, every
 * visible transition calls loadData, and every invisible transition calls initView. All forwarding
 * is skipped when the factory returns null.
 */
package com.teltavik.manga.base.mvp;

import android.os.Bundle;

import app.base.mvp.BasePresenter;
import app.device.util.PagePresenter;

import com.blankj.utilcode.util.LogUtils;

/**
 * MVP fragment基类
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends MyBaseFragment {
    public T presenter;
    public PagePresenter helper;

    /**
     * 对用户第一次可见
     * 初始化数据等工作
     */
    @Override
    public void onFirstUserVisible() {
       LogUtils.e( getClass().getSimpleName()+"  对用户第一次可见");

        if (presenter != null) {
            presenter.initData();
        }
    }


    /**
     * 对用户不可见
     */
    @Override
    public void onUserInvisible() {
        if (presenter != null) {
            presenter.initView();
        }
    }

    /**
     * 对用户可见
     */
    @Override
    public void onUserVisible() {
        if (presenter != null) {
            presenter.loadData();
        }
    }



    /**
     * Called once, from onCreate. Returning null is allowed and turns off both the visibility
     * forwarding and the lifecycle observation.
     */
    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new PagePresenter();
        presenter = createPresenter();
        if (presenter != null) {
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null)
            presenter.showContent();
    }
}
