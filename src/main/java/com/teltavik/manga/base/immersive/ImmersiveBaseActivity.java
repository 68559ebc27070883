/*
 * Base activity that sets the subclass layout, wires an ImmersionBarDelegate to the layout's
 * status bar view, then runs the initView, initData and initExtra hooks in that order from
 * onCreate. The delegate lives from onCreate until onDestroy calls destroy, which releases and
 * clears it. Keyboard hiding on finish goes through the same delegate, so it relies on the
 * delegate still being set.
 */
package com.teltavik.manga.base.immersive;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.immersion.ImmersionBarDelegate;
import app.immersion.ImmersionBarHandler;

import com.teltavik.manga.R;

public abstract class ImmersiveBaseActivity extends AppCompatActivity implements ImmersionBarHandler {

    public ImmersionBarDelegate immersionBarHelper;
    public View statusBarView;

    /**
     * Called from onDestroy. Clearing the field after release keeps the delegate from being held
     * past the activity's end.
     */
    @Override
    public void destroy() {
        immersionBarHelper.destroy();
        immersionBarHelper = null;
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    public abstract int getLayoutId();

    public void hideSoftKeyBoard() {
        immersionBarHelper.hideSoftInput();
    }

    @Override
    public void initImmersionBar() {
        try {
            immersionBarHelper.initImmersionBar();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so findViewById can see status_bar_view. If the layout lacks
        // that view, the delegate is built with null.
        setContentView(getLayoutId());
        statusBarView = findViewById(R.id.status_bar_view);
        immersionBarHelper = new ImmersionBarDelegate(this, statusBarView);
        if (isImmersionBarEnabled()) {
            try {
                initImmersionBar();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The hooks run only after the immersion setup, so initView can rely on both the layout
        // and the delegate existing.
        initView();
        initData();
        initExtra();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initView() {
    }

    public void initExtra() {
    }

    public void initData() {
    }
}
