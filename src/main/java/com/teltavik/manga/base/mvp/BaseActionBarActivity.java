/*
 * Base MVP activity that installs a shared frame holding a status bar view, an empty/error view
 * and a content container, and places each subclass's content inside that container. onCreate
 * creates the presenter and adds it as a lifecycle observer, builds the immersion delegate when
 * the frame has a status bar view, and optionally registers with EventBus. Each lifecycle callback
 * forwards its event to lifecycleRegistry after the superclass call. The LoadingView display
 * methods all delegate to LoadingDialogUtils with this activity.
 */
package com.teltavik.manga.base.mvp;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.base.mvp.BasePresenter;
import app.base.mvp.LoadingDialogUtils;
import app.base.mvp.LoadingView;
import app.device.util.ActivityStack2;
import app.device.util.PagePresenter;
import app.immersion.ImmersionBarDelegate;
import app.login.model.LoginOutEvent;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP模式
 * 自带标题栏 Activity
 *
 */
public abstract class BaseActionBarActivity<T extends BasePresenter> extends AppCompatActivity implements LifecycleOwner,LoadingView<T> {

    public EmptyErrorView emptyErrorView;
    public View statusBarView;
    public FrameLayout contentContainer;
    public T mPresenter;
    public LifecycleRegistry lifecycleRegistry;
    public ImmersionBarDelegate immersionHelper;
    public PagePresenter mAntiShakeUtils;
    public Unbinder unbinder;

    public abstract T createPresenter();

    /**
     * 初始化 ButterKnife
     */
    public boolean isSupportButterKnife() {
        return true;
    }

    /**
     * 初始化 EventBus
     */
    public boolean isSupportEventBus() {
        return false;
    }

    /**
     * Rxjava 取消订阅，以避免内存泄露
     */
    public void disPose(Disposable disposable) {
        // Does nothing for null or already-disposed subscriptions, so it can be called repeatedly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void finish() {
        // hideSoftKeyBoard tolerates a null immersionHelper, which happens when the frame had no
        // status bar view or after onDestroy has released it.
        super.finish();
        hideSoftKeyBoard();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    /***
     * hide soft input view
     */
    public void hideSoftKeyBoard() {
        if (immersionHelper == null) {
            return;
        }
        immersionHelper.hideSoftInput();
    }

    public boolean isImmersionBarEnabled() {
        // Relies on immersionHelper, which onCreate builds only when status_bar_view is found;
        // onCreate calls this only inside that branch.
        return immersionHelper.isImmersionEnabled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack2.getInstance().pushActivity(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        lifecycleRegistry = new LifecycleRegistry(this);
        mAntiShakeUtils = new PagePresenter();
        // createPresenter may return null; then no observer is added and mPresenter stays null for
        // subclasses to check.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
        // Calls the superclass setContentView directly to install the shared frame. The overrides
        // below would instead insert it into contentContainer, which is still null at this point.
        super.setContentView(R.layout.activity_base_title);
        // contentContainer is assigned only here, so subclasses must call setContentView after
        // super.onCreate.
        contentContainer = findViewById(R.id.fl_content);
        emptyErrorView = findViewById(R.id.empty_error_view);
        statusBarView = findViewById(R.id.status_bar_view);
        if (statusBarView != null) {
            immersionHelper = new ImmersionBarDelegate(this, statusBarView);
            if (isImmersionBarEnabled()) {
                initImmersionBar();
            }
        }
        // ButterKnife binding runs in setContentView, once the content is present.
        if (isSupportEventBus()) {
            // Only runs when isSupportEventBus is overridden to return true. The sticky
            // LoginOutEvent subscriber then receives any stored logout event right on
            // registration.
            registerEvent();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        //解绑
        destroyImmersion();
        // destroyImmersion nulls immersionHelper, so later hideSoftKeyBoard calls return early.
        // unbind and unRegisterEvent each check first and do nothing when no binding or
        // registration exists.
        unbind();
        unRegisterEvent();
    }

    /**
     * 收到登出事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginOutEvent(LoginOutEvent event) {
        // Because the subscription is sticky, an activity that registers after a sticky logout
        // event was posted is finished at once, as long as that event is still stored.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public final void registerEvent() {
        // The isRegistered check avoids EventBus throwing when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(View view) {
        // Replaces any earlier content, so calling setContentView twice leaves only the latest
        // view.
        contentContainer.removeAllViews();
        contentContainer.addView(view);
        if (isSupportButterKnife()) {
            // Bindings cover the base layout and the content just added.
            unbind();
            // The previous binding is released first so a content swap does not leave the old
            // Unbinder live. bind(this) resolves views from the whole activity window, covering
            // both the frame and the content.
            unbinder = ButterKnife.bind(this);
        }
    }

    public final void destroyImmersion() {
        if (immersionHelper == null) {
            return;
        }
        immersionHelper.destroy();
        immersionHelper = null;
    }

    public final void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void initImmersionBar() {
        immersionHelper.initImmersionBar();
    }


    @Override
    public void setContentView(int layoutResId) {
        // Inflates without a parent, so the layout root's own layout parameters are dropped and
        // addView gives it the container's defaults.
        setContentView(View.inflate(this, layoutResId, null));
    }

    @Override
    public void hideEmptyErrorView() {
        LoadingDialogUtils.hideErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }

    @Override
    public void showEmptyErrorView(String message, String error) {
        LoadingDialogUtils.showErrorView(this, message, error);
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.showDefaultEmptyView(this);
    }

    @Override
    public void showMessage(int code) {
        LoadingDialogUtils.showMessageCode(this, code);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }

    @Override
    public void showMessage(String message, int code) {
        LoadingDialogUtils.showMessageFiltered(this, message, code);
    }
}
