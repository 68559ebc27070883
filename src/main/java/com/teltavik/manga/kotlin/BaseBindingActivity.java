/*
 * Base Activity for data-binding layouts. It reports itself as a binding activity so that
 * BaseActivity.onCreate skips its own setup, then runs an equivalent sequence that inflates the
 * layout through DataBindingUtil and stores the binding. After the content is set, it looks up a
 * status bar view and, if one is found, attaches an immersion-bar helper that onDestroy tears
 * down. Each onResume hides any loading overlay.
 */
package com.teltavik.manga.kotlin;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

import app.immersion.ImmersionBarHandler;
import app.immersion.ImmersionBarDelegate;
import app.device.util.ToastUtils;

/**
 * <p>
 * 简述：基于DataBinding的Activity
 *
 */
public abstract class BaseBindingActivity<T extends ViewDataBinding> extends BaseActivity {

    public T binding;

    public ImmersionBarHandler immersiveHelper;

    public final T getBinding() {
        return binding;
    }

    public final void setBinding(T binding) {
        this.binding = binding;
    }

    public final ImmersionBarHandler getImmersiveHelper() {
        return immersiveHelper;
    }

    public final void setImmersiveHelper(ImmersionBarHandler immersiveHelper) {
        this.immersiveHelper = immersiveHelper;
    }

    @Override
    public boolean isBindingActivity() {
        return true;
    }


    /**
     * 初始化沉浸式状态栏
     */
    public final void initImmersiveHelper() {
        // Subclasses that return true from fullScreenNoStatusBar get no helper, and
        // immersiveHelper stays null.
        if (fullScreenNoStatusBar()) return;
        // Must run after the content is set, because the status bar view is looked up in the
        // inflated layout. A layout without that view gets no helper.
        View statusBar = findViewById(R.id.status_bar_view);
        if (statusBar != null) {
            immersiveHelper = new ImmersionBarDelegate(this, statusBar);
            immersiveHelper.initImmersionBar();
            ToastUtils.setImmersive(this,true);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppMainTheme);

        if (fullScreenSetting()) {
            //全屏
            enterFullScreen();
        }

        beforeInit();

        //数据绑定
        binding = DataBindingUtil.setContentView(this, setLayoutRes());
        initImmersiveHelper();
        // Making the activity the lifecycle owner lets LiveData bound in the layout update while
        // the activity is active.
        binding.setLifecycleOwner(this);
        if (isSupportEventBus()) {
            registerEvent();
        }

        init();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the loading overlay each time the activity returns to the foreground. It is a
        // no-op when no overlay was created.
        hideLoadingView();
    }

    @Override
    public void onDestroy() {
        // The helper is torn down before super.onDestroy unregisters from EventBus.
        destroyImmersiveHelper();
        super.onDestroy();
    }

    public boolean fullScreenNoStatusBar() {
        return false;
    }


    /**
     * Sets the field to null after destroying the helper, so repeated calls do nothing.
     */
    public final void destroyImmersiveHelper() {
        if (immersiveHelper == null) return;
        {
            if (immersiveHelper != null) {
                immersiveHelper.destroy();
            }
        }
            ;

        immersiveHelper = null;
    }




}
