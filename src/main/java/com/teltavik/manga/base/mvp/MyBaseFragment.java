/*
 * Fragment base class that turns the framework's separate visibility signals into three callbacks:
 * first visible, visible and invisible. Those signals are the user-visible hint, the hidden state,
 * pause/resume and activity creation. Every path goes through dispatchUserVisibleHint, which keeps
 * supportVisible as the single current state, ignores repeated signals and refuses to become
 * visible while a MyBaseFragment parent is not visible. Each transition is then pushed down to the
 * shown child fragments. onDestroyView undoes the view setup and resets state, so the next view
 * gets a fresh first-visible call.
 */
package com.teltavik.manga.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类  实现懒加载
 */
public abstract class MyBaseFragment extends Fragment {
    public Unbinder unbinder;
    /**
     * Reset to true in onDestroyView, so onFirstUserVisible fires once per created view rather
     * than once per fragment instance.
     */
    public boolean firstVisible = true;
    /**
     * Hints that arrive before onActivityCreated are only stored by the superclass; they are acted
     * on later, in onActivityCreated.
     */
    public boolean activityCreated = false;
    public boolean supportVisible = false;//当前Fragment是否可见
    /**
     * 对用户第一次可见
     */
    public void onFirstUserVisible() {
    }

    /**
     * 对用户可见
     */
    public void onUserVisible() {

    }

    /**
     * 对用户不可见
     */
    public void onUserInvisible() {

    }

    public abstract int getLayoutId();


    public abstract void initView(View view);

    public boolean isEventBusEnabled() {
        return false;
    }

    public boolean isButterKnifeEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        // Replays a visible hint that may have been set before the activity existed. A hidden
        // fragment waits for onHiddenChanged instead.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(getLayoutId(), container, false);
        if (isButterKnifeEnabled()) {
            unbinder = ButterKnife.bind(this, view);
        }
        initView(view);
        if (isEventBusEnabled()) {
            registerEventBus();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activityCreated = false;
        firstVisible = true;
        unregisterEventBus();
        unbindView();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e(getClass().getSimpleName() + "  onHiddenChanged dispatchChildVisibleState  hidden " + hidden);
        if (hidden) {  //由显示到隐藏
            dispatchUserVisibleHint(false);
        } else {       //由隐藏到显示
            dispatchUserVisibleHint(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once firstVisible is false, the first dispatch has already happened, so this branch
        // covers returning from the background. The first visibility itself is left to
        // onActivityCreated or setUserVisibleHint.
        if (!firstVisible && !isHidden() && !supportVisible && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activityCreated) {
            if (isVisibleToUser && !supportVisible) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && supportVisible) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    public final void dispatchUserVisibleHint(boolean visible) {
        LogUtils.e(getClass().getSimpleName() + "  dispatchUserVisibleHint isParentInvisible() " + isParentInvisible2());
        //当前Fragment是show的状态 但是其父类Fragment并不是显示状态 直接return
        if (visible && isParentInvisible2()) return;
        // Duplicate signals stop here, for example onResume after setUserVisibleHint has already
        // shown the page, so no callback fires twice in a row.
        if (supportVisible == visible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            // On the first show, onFirstUserVisible runs and then onUserVisible, so both fire in
            // that order.
            if (firstVisible) {  //第一次可见
                firstVisible = false;
                onFirstUserVisible();
            }
            onUserVisible();
            dispatchChildVisibleState(true);
        } else {
            // When hiding, the children are notified before this fragment's own onUserInvisible,
            // which is the reverse of the showing order.
            dispatchChildVisibleState(false);
            onUserInvisible();
        }
    }

    /**
     * 父Fragment是否处于不可见状态
     */
    public boolean isParentInvisible2() {
        // No parent, or a parent that is not a MyBaseFragment, counts as visible.
        if (getParentFragment() instanceof MyBaseFragment) {
            MyBaseFragment parentFragment = (MyBaseFragment) getParentFragment();
            return parentFragment != null && !parentFragment.isSupportVisible();
        }
        return false;
    }

    public final boolean isSupportVisible() {
        return supportVisible;
    }

    //true 显示状态  false 隐藏状态
    public final void dispatchChildVisibleState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // Children that are hidden or whose hint is false keep their own state and are
                // skipped.
                if (child instanceof MyBaseFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((MyBaseFragment) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }

    public final void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);  //设置注册者
        }
    }

    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final void unbindView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//粘性事件
    public void onLoginOutEvent(String event) {

    }


}
