/*
 * Base fragment that inflates a subclass layout, binds ButterKnife to it, and defers data loading
 * and status-bar setup until the fragment is visible. setUserVisibleHint records visibility and
 * calls onVisibleToUser, which runs dispatchLazyLoad. onActivityCreated arms the needLazyLoad and
 * needImmersion flags and dispatches at once if visibility was already reported. With lazy loading
 * disabled, lazyLoadData and immersion run directly in onActivityCreated instead. onDestroy
 * releases the ButterKnife binding and, when one was built, the ImmersionBar.
 */
package com.teltavik.manga.base.immersive;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.immersion.NightModeUtils;

import com.gyf.immersionbar.ImmersionBar;

public abstract class ImmersiveBaseLazyFragment extends Fragment {
    /**
     * Written only by setUserVisibleHint; read by dispatchLazyLoad and onActivityCreated.
     */
    public boolean isVisibleToUser;
    /**
     * Armed in onActivityCreated and cleared on the first visible dispatch, so lazyLoadData runs
     * at most once per arming.
     */
    public boolean needLazyLoad;
    public boolean needImmersion;

    public View rootView;
    public Activity activity;

    /**
     * Non-null only after initImmersionBar has run. onDestroy uses this to decide whether to call
     * ImmersionBar.destroy.
     */
    public ImmersionBar immersionBar;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initData() {
    }

    public void initImmersionBar() {
        // Nothing further happens when with or getBarParams() returns null. Both branches call init() after statusBarDarkFont,
        // and only the statusBarDarkFont arguments depend on night mode.
        immersionBar = ImmersionBar.with(this);
        if (immersionBar != null) {
            if (immersionBar.getBarParams() != null) {
                // 夜间模式使用浅色状态栏字体
                if (NightModeUtils.isNightMode()) {
                    immersionBar.statusBarDarkFont(false, 1.0f);
                    immersionBar.init();
                } else {
                    immersionBar.statusBarDarkFont(true, 0.2f);
                    immersionBar.init();
                }
            }
        }
    }

    public void initListener() {
    }

    public void lazyLoadData() {
    }

    public boolean isLazyLoadEnabled() {
        // 是否启用懒加载，默认启用
        return true;
    }

    public void onInvisibleToUser() {
    }

    /**
     * A subclass that overrides this must call super, otherwise visibility changes never reach
     * dispatchLazyLoad.
     */
    public void onVisibleToUser() {
        dispatchLazyLoad();
    }

    /**
     * 可见时执行一次懒加载并初始化沉浸式
     */
    public final void dispatchLazyLoad() {
        // Example: if setUserVisibleHint(true) arrives before onActivityCreated, needLazyLoad is
        // still false and nothing loads. onActivityCreated later sets the flag and, seeing
        // isVisibleToUser, dispatches here.
        if (isVisibleToUser && needLazyLoad) {
            needLazyLoad = false;
            lazyLoadData();
        }
        // needImmersion is never cleared, so status-bar setup is reapplied each time the fragment
        // becomes visible, unlike the one-time data load.
        if (isVisibleToUser && needImmersion) {
            if (isImmersionBarEnabled()) {
                initImmersionBar();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isLazyLoadEnabled()) {
            needLazyLoad = true;
            needImmersion = true;
            if (isVisibleToUser) {
                dispatchLazyLoad();
            }
        } else {
            lazyLoadData();
            if (isImmersionBarEnabled()) {
                try {
                    initImmersionBar();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        // initListener and initData run on both paths, after any immediate loading and regardless
        // of visibility.
        initListener();
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (immersionBar != null) {
            ImmersionBar.destroy(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against rootView, which onCreateView stored; onDestroy releases the binding.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads getUserVisibleHint after the super call. Both branches update the field before
        // invoking the callback, so the callback sees the new state.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onVisibleToUser();
        } else {
            this.isVisibleToUser = false;
            onInvisibleToUser();
        }
    }
}
