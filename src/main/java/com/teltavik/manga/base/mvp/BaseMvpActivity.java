/*
 * Base MVP activity without a shared frame: the subclass sets its own layout in initBeforeViews.
 * onCreate then binds ButterKnife, looks up status_bar_view for the immersion delegate, optionally
 * registers with EventBus, sends ON_CREATE to lifecycleRegistry and calls onAfterCreate. The
 * presenter from createPresenter is added as a lifecycle observer before any of that, and each
 * later lifecycle callback forwards its event to lifecycleRegistry after the superclass call.
 * Window helpers cover the status bar height, a transparent status bar and screen brightness, the
 * last of which stores its value through SpUtils.
 */
package com.teltavik.manga.base.mvp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;

import app.base.mvp.BasePresenter;
import app.device.util.ActivityStack2;
import app.device.util.PagePresenter;
import app.device.util.SpUtils;
import app.immersion.ImmersionBarDelegate;
import app.login.model.LoginOutEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP模式
 * 无标题栏 Activity
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends AppCompatActivity implements LifecycleOwner {
    public abstract T createPresenter();

    public T mPresenter;
    public View statusBarView;
    public PagePresenter antiShakeUtils;
    public ImmersionBarDelegate immersionHelper;
    public Unbinder unbinder;
    /**
     * Key under which setAPPScreenBrightness stores the progress through SpUtils; changing the
     * string leaves values stored under the old key unread.
     */
    public String SHARED_NIGHT_MODE_SETTING = "shared_night_mode_settong";

    public LifecycleRegistry lifecycleRegistry;

    /**
     * 在 ButterKnife 绑定之前调用
     */
    public abstract void initBeforeViews();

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

    public void onAfterCreate() {
    }

    /**
     * 解绑 ButterKnife
     */
    public final void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Rxjava 取消订阅，以避免内存泄露
     */
    public void disPose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    public int getStatusBarHeight() {
        try {
            // Reads the platform's internal dimension resource id for status_bar_height by
            // reflection, then converts it to pixels for this display. Any failure along the way,
            // such as the class or field being unavailable, is printed and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return 0;
    }

    /**
     * 隐藏输入框
     */
    public void hideSoftKeyBoard() {
        // immersionHelper is null when the layout had no status_bar_view or after onDestroy; then
        // nothing is hidden.
        if (immersionHelper == null) {
            return;
        }
        immersionHelper.hideSoftInput();
    }

    public boolean isAPPBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the single top task. It returns true when that task's top activity has the
        // same class name as the given context, and false when the list is empty.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            return tasks.get(0).topActivity.getClassName().equals(context.getClass().getName());
        }
        return false;
    }

    /**
     * 判断该 Activity 是否可被解析
     */
    public boolean isExistActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // resolveActivity returns null when no activity matches the explicit intent, for example a
        // class not declared in the manifest.
        return getPackageManager().resolveActivity(intent, 0) != null;
    }

    public boolean isImmersionBarEnabled() {
        return immersionHelper.isImmersionEnabled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack2.getInstance().pushActivity(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        lifecycleRegistry = new LifecycleRegistry(this);
        antiShakeUtils = new PagePresenter();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
        // initBeforeViews must set the content view, because the ButterKnife binding and the
        // status_bar_view lookup right after it read views from the activity's layout.
        initBeforeViews();
        if (isSupportButterKnife()) {
            unbinder = ButterKnife.bind(this);
        }
        // Without a status_bar_view in the layout, immersionHelper stays null and immersion is
        // skipped; isImmersionBarEnabled is called only once the helper exists.
        statusBarView = findViewById(R.id.status_bar_view);
        if (statusBarView != null) {
            immersionHelper = new ImmersionBarDelegate(this, statusBarView);
            if (isImmersionBarEnabled()) {
                initImmersionBar();
            }
        }
        // Registers only when isSupportEventBus returns true; the sticky LoginOutEvent subscriber
        // then receives any stored logout event immediately.
        if (isSupportEventBus()) {
            registerEvent();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        onAfterCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        //解绑
        destroyImmersion();
        // destroyImmersion nulls immersionHelper, so later hideSoftKeyBoard calls return early.
        // unbind and unRegisterEvent each check first and do nothing when there is no binding or
        // registration.
        unbind();
        unRegisterEvent();
    }

    /**
     * 收到登出事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginOutEvent(LoginOutEvent event) {
        // Being sticky, the subscription finishes an activity that registers after a sticky logout
        // event was posted, as long as that event is still stored.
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

    public void openAndroidLStyle() {
        int build_version = Build.VERSION.SDK_INT;
        if (build_version >= Build.VERSION_CODES.LOLLIPOP) { //5.0及以上，状态栏设置为透明并让内容延伸到状态栏下
            Window window = getWindow();
            // The translucent flag is cleared first because, while it is set, setStatusBarColor
            // has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // This flag is required for the transparent color set below to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (build_version >= Build.VERSION_CODES.KITKAT) {//4.4到5.0之间使用半透明状态栏
            // On API 19 and 20 only the translucent flag is available; below API 19 the method
            // changes nothing.
            getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
        }
    }

    public final void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setAPPScreenBrightness(int progress) {
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // -1 is the window's no-override brightness value, so the system brightness setting
        // applies again.
        if (progress == -1) {
            // 自动调节屏幕亮度
            mParams.screenBrightness = -1;

        } else {
            // Maps a 0 to 255 progress onto 0 to 1: 128 gives about 0.502 and 255 gives 1.0. Zero
            // and negatives other than -1 become 1/255, about 0.0039, so the screen is never set
            // fully dark. Values above 255 are not clamped here.
            float screenBrightness = ((float) (progress <= 0 ? 1 : progress)) / 255f;
            mParams.screenBrightness = screenBrightness;
        }
        mWindow.setAttributes(mParams);
        // The raw progress, including -1, is stored rather than the computed fraction.
        SpUtils.putValue(Utils.getApp(), SHARED_NIGHT_MODE_SETTING, progress);
    }

    public void initImmersionBar() {
        immersionHelper.initImmersionBar();
    }

    public final void destroyImmersion() {
        // Nulling after destroy turns later hideSoftKeyBoard calls into no-ops instead of reaching
        // a released delegate.
        if (immersionHelper == null) {
            return;
        }
        immersionHelper.destroy();
        immersionHelper = null;
    }
}
