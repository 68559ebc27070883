/*
 * Abstract base Fragment that inflates its layout through data binding and offers the same overlay
 * states as the activities. onCreateView registers with EventBus when isSupportEventBus is true,
 * inflates the binding from getLayoutRes and returns its root. onViewCreated then calls init and
 * initData, and onDestroyView unregisters and clears the view cache. The overlay is built from the
 * binding root's context and attached to that root on the first show call. For that reason, the
 * show methods need onCreateView to have run first.
 */
package com.teltavik.manga.kotlin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.teltavik.manga.kotlin.widget.ErrorFrameView;

import ext.tool.app.ui.view.AndroidUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 简述：Fragment基础类
 */
public   abstract class BaseFragment<DB extends ViewDataBinding> extends Fragment {

    /**
     * Integer-keyed view cache. In this class it is only emptied, through clearViews, when the
     * view is destroyed.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public abstract void init();

    public  ErrorFrameView errorFrameView ;

    public final ErrorFrameView    getErrorFrameView(){
        if (errorFrameView == null) {
            // Takes its context from the binding root, so calling this before onCreateView has set
            // the binding throws a NullPointerException.
            Context context = getBinding().getRoot().getContext();
            errorFrameView = new ErrorFrameView(context);
        }
        return  errorFrameView;
    }



    public DB mViewDataBinding ;
    public final DB getBinding() {
        return mViewDataBinding;
    }

    public final void setBinding(DB binding) {
        this.mViewDataBinding = binding;
    }

    public boolean isSupportEventBus(){
        return  false ;
    }


    public abstract int getLayoutRes();



    public abstract void  initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState
    ) {
        if (isSupportEventBus()){
            registerEvent();
        }
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        setBinding(DataBindingUtil.inflate(inflater, getLayoutRes(), container, false));
        getBinding().setLifecycleOwner(this);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so a recreated view can
        // register again without a duplicate.
        unregisterEvent();
        clearViews();
    }

    public void clearViews() {
         cachedViews.clear();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initData();
    }






    /**
     * 显示空布局
     */
    public void showEmptyView() {
        // The first show call attaches the overlay to the binding root. After that, errorFrameView
        // is set and the overlay is reused.
        if (errorFrameView == null) {
               View it = getBinding().getRoot();
                 AndroidUtil.INSTANCE.addErrorView(it,getErrorFrameView());
        }
        if(errorFrameView != null){
            errorFrameView.showEmpty();
        }
    }

    public void showLoadingView() {
        if (errorFrameView == null) {
            View it = getBinding().getRoot();
            AndroidUtil.INSTANCE.addErrorView(it,getErrorFrameView());
        }
        if(errorFrameView != null){
            errorFrameView.showLoading();
        }
    }


    /**
     * The reload action is set on every call, replacing any earlier one, before the overlay
     * switches to the network-error state.
     */
    public void showNetErrorView(Function0<Unit> action) {
        if (errorFrameView == null) {
            View it = getBinding().getRoot();
           AndroidUtil.INSTANCE.addErrorView(it,getErrorFrameView());
        }
        if(errorFrameView != null){
            errorFrameView.setOnActionReload(action);
        }
        if(errorFrameView != null){
            errorFrameView.showNetError();
        }

    }

    /**
     * Does nothing until a show method has created the overlay.
     */
    public void hideLoadingView() {
        if(errorFrameView != null){
            errorFrameView.hide();
        }
    }





    public void unregisterEvent(){
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public  void  registerEvent(){
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }



}
