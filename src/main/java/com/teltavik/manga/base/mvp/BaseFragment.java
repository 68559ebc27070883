/*
 * Base fragment that tracks whether it is really visible to the user by combining the user-visible
 * hint, hidden state, resume and pause, and the parent fragment's visibility. It reports changes
 * through onFirstVisible, onVisible and onInvisible. Every path funnels into dispatchVisibleState,
 * which ignores repeats, refuses to show a child whose BaseFragment parent is invisible, and
 * forwards the change to visible BaseFragment children. isViewCreated holds back hint changes
 * until onActivityCreated. onDestroyView resets the flags, drops the EventBus registration made in
 * onViewCreated, and releases any ButterKnife binding.
 */
package com.teltavik.manga.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    public boolean isFirstLoad = true; // 是否第一次加载
    /**
     * Never assigned here; a subclass that binds ButterKnife stores its Unbinder here so
     * onDestroyView can release it.
     */
    public Unbinder unbinder;
    public boolean isViewCreated = false; // 界面是否已创建完成
    public boolean visibleToUser = false; // 是否对用户可见
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initViews(View rootView);

    /**
     * 获取子Fragments, 并向其分发isVisible的变化
     */

    public final void dispatchChildVisibleState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // Children that are hidden or whose user hint is false are skipped, so they stay
                // invisible when the parent shows; non-BaseFragment children are ignored.
                if ((child instanceof BaseFragment) &&
                        !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseFragment) child).dispatchVisibleState(visible);
                }
            }
        }
    }

    /**
     * 分发可见状态
     */
    public final void dispatchVisibleState(boolean visibleToUser) {
        // 如果父Fragment不可见, 则子Fragment不能被设置为可见
        if (visibleToUser && isParentInvisible()) {
            return;
        }

        // 如果isVisible的状态没有改变, 则不处理
        if (this.visibleToUser == visibleToUser) {
            return;
        }

        // Set before notifying children, because each child's isParentInvisible reads this field;
        // with the update done later, children would be refused at the parent check.
        this.visibleToUser = visibleToUser;

        if (visibleToUser) {
            // isFirstLoad flips to false on the first visible dispatch, so onFirstVisible fires
            // once per view lifetime, before onVisible.
            if (isFirstLoad) {
                isFirstLoad = false;
                onFirstVisible();
            }
            onVisible();
            dispatchChildVisibleState(true);
        } else {
            // When hiding, children are notified before this fragment's onInvisible. When showing,
            // the order is reversed, so the parent is already visible when its children are told.
            dispatchChildVisibleState(false);
            onInvisible();
        }
    }

    /**
     * 可见
     */
    public void onVisible() {
    }

    /**
     * 不可见
     */
    public void onInvisible() {
    }

    /**
     * 第一次可见
     */
    public void onFirstVisible() {
    }

    /**
     * 父Fragment不可见
     */
    public boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        // Only a BaseFragment parent can block visibility; with no parent, or a parent of another
        // fragment type, this returns false.
        if (parentFragment instanceof BaseFragment) {
            BaseFragment baseParentFragment = (BaseFragment) parentFragment;
            return baseParentFragment != null && !baseParentFragment.isVisibleToUser();
        }
        return false;
    }

    /**
     * 是否对用户可见
     */
    public final boolean isVisibleToUser() {
        return this.visibleToUser;
    }

    public boolean isSupportEventBus() {
        return false;
    }

    /**
     * 注册 EventBus
     */
    public final void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 解除注册 EventBus
     */
    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 解绑 ButterKnife
     */
    public final void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        // The first visible dispatch normally starts here. isViewCreated is set first so later
        // hint changes are honoured, and fragments that are hidden or hinted invisible are left
        // alone.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisibleState(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 重置状态
        isViewCreated = false;
        // Resetting isFirstLoad means a recreated view gets onFirstVisible again. Clearing
        // isViewCreated makes setUserVisibleHint ignore changes until the next onActivityCreated.
        isFirstLoad = true;
        unregisterEventBus();
        unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e(getClass().getSimpleName() + "  onHiddenChanged dispatchChildVisibleState  hidden " + hidden);
        // Example: hide gives hidden true and dispatches false; show gives false and dispatches
        // true, which is still refused while a BaseFragment parent is invisible.
        if (hidden) {
            dispatchVisibleState(false);
        } else {
            dispatchVisibleState(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment currently counted visible and hinted visible is reported invisible, so
        // pausing an off-screen fragment sends no callback.
        if (visibleToUser && getUserVisibleHint()) {
            dispatchVisibleState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // !isFirstLoad leaves the first showing to onActivityCreated. The other checks re-show
        // only a fragment that is not hidden, not already visible and hinted visible, as after a
        // pause.
        if (!isFirstLoad && !isHidden() && !visibleToUser && getUserVisibleHint()) {
            dispatchVisibleState(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with unregisterEventBus in onDestroyView, so it lasts for the
        // view's lifetime.
        if (isSupportEventBus()) {
            registerEventBus();
        }
        // initViews receives the root stored by onCreateView rather than the view parameter; these
        // are the same object unless a subclass returns a different view.
        initViews(rootView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginOutEvent(String str) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onActivityCreated the hint is only stored by the superclass, and
        // onActivityCreated reads it later. Afterwards only real edges dispatch: true when not yet
        // visible, false when currently visible.
        if (isViewCreated) {
            if (isVisibleToUser && !this.visibleToUser) {
                dispatchVisibleState(true);
            } else if (!isVisibleToUser && this.visibleToUser) {
                dispatchVisibleState(false);
            }
        }
    }

}
