/*
 * Abstract base Activity that runs a fixed setup order in onCreate and manages an empty, loading
 * or network-error overlay. For non-binding subclasses, onCreate optionally enters full screen,
 * then calls initImmersionBar and beforeInit. It then sets the layout from setLayoutRes, registers
 * with the default EventBus when isSupportEventBus is true, and finally calls init and initData.
 * Binding subclasses skip that sequence and run their own. The overlay is an ErrorFrameView that
 * is created lazily and attached to the decor view on the first show call. The visible flag
 * follows the onResume and onPause calls.
 */
package com.teltavik.manga.kotlin;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.kotlin.widget.ErrorFrameView;

import ext.tool.app.ui.view.AndroidUtil;

import org.greenrobot.eventbus.EventBus;

public  abstract class BaseActivity  extends AppCompatActivity {

    public abstract  int setLayoutRes();
    public abstract  void init();

    /**
     * Set to true in onResume and to false in onPause; it is read through getVisibility.
     */
    public  boolean visible ;


    public abstract  void initData();

    public   void beforeInit(){

    }

    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }




    public boolean fullScreenSetting(){
        return  false;
    }

    /**
     * requestWindowFeature must run before any content is set. That is why both onCreate paths
     * call this ahead of setting the layout.
     */
    public final void enterFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }




    /**
     * Returning true makes onCreate skip its whole setup sequence. The subclass then has to set
     * its content and call the init hooks itself.
     */
    public  boolean  isBindingActivity(){
        return  false;
    }

    public boolean isSupportEventBus() {
        return false;
    }


    public   View   decorView   ;
    public   ErrorFrameView  errorFrameLayout  ;

    public final View getDecorView() {
        return decorView;
    }

    public final void setDecorView(View decorView) {
        this.decorView = decorView;
    }

    public final ErrorFrameView getErrorFrameLayout() {
        return errorFrameLayout;
    }

    public final void setErrorFrameLayout(ErrorFrameView errorFrameLayout) {
        this.errorFrameLayout = errorFrameLayout;
    }

    public final boolean getVisibility() {
        return visible;
    }

    public final void setVisibility(boolean visible) {
        this.visible = visible;
    }


    /**
     * 显示空布局
     */
    public void showEmptyView() {
        // The first show call creates the overlay and adds it to the decor view, and later calls
        // reuse it. If the decor view is null, nothing is created and the show step below is
        // skipped.
        if (errorFrameLayout == null) {
            if (getDecorView() != null) {
                AndroidUtil.INSTANCE.addErrorView(getDecorView(), getOrCreateErrorFrameView());
            }
        }
        if (errorFrameLayout != null) {
            errorFrameLayout.showEmpty();
        }
    }

    public void showLoadingView() {
        // Uses the same lazy attach as showEmptyView, then switches the overlay to its loading
        // state.
        if (errorFrameLayout == null) {
            if (getDecorView() != null) {

                AndroidUtil.INSTANCE.addErrorView(getDecorView(), getOrCreateErrorFrameView());
            }
        }
        if (errorFrameLayout != null) {
            errorFrameLayout.showLoading();
        }
    }


    public void showNetErrorView() {
        if (errorFrameLayout == null) {
            if (getDecorView() != null) {
                AndroidUtil.INSTANCE.addErrorView(getDecorView(), getOrCreateErrorFrameView());
            }
        }
        if (errorFrameLayout != null) {
            errorFrameLayout.showNetError();
        }
    }

    /**
     * Does nothing until a show method has created the overlay.
     */
    public void hideLoadingView() {
        if (errorFrameLayout != null) {
            errorFrameLayout.hide();
        }
    }

    /**
     * Only creates the view. The show methods attach it by passing it to addErrorView.
     */
    public final  ErrorFrameView    getOrCreateErrorFrameView(){
        if (errorFrameLayout == null){
            errorFrameLayout = new ErrorFrameView(this);
        }
        return errorFrameLayout ;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured right after super.onCreate and before any branching, so the overlay methods
        // also work in binding subclasses.
        setDecorView(getWindow().getDecorView().getRootView());
        if (!isBindingActivity()) {

            if (fullScreenSetting()) {
                //全屏
                enterFullScreen();
            }
            initImmersionBar();
            beforeInit();
            setContentView(setLayoutRes());
            if (isSupportEventBus()) {
                registerEvent();
            }
            init();
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisibility(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check makes this a no-op for activities that never registered.
        unRegisterEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisibility(true);
    }

    public void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void registerEvent() {
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
