/*
 * Shows a recommendation list in a panel that sits above the bottom of the screen without blocking
 * the screen underneath. Window flags let touches outside the panel reach the window below, while
 * still delivering an ACTION_OUTSIDE event that onTouchEvent turns into a dismiss. The list data
 * comes from setRecommendInfo and is loaded into a new RecommendMultiAdapter in onCreate.
 */
package com.teltavik.manga.base.widgets;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import app.shared.core.base.util.ScreenUtils;
import app.home.recommend.RecommendMultiAdapter;

import java.util.List;

public class DialogRecommendView extends Dialog {
    private Context mContext;
    private CatalogViewInterface mCallBack;
    private RecommendMultiAdapter mRecommendSectionAdapter;
    private List<BaseNode> mHomeRecommendData;
    private ConstraintLayout clContent;
    private AppCompatImageView tv_close;

    public DialogRecommendView(Context paramContext) {
        super(paramContext);
        mContext = paramContext;
        this.setDialogTheme();
    }

    private void onCloseClick(View paramView) {
        dismiss();
    }

    /**
     * Slides the content panel down by 142 dp over 100 ms at constant speed and dismisses when the
     * slide ends. Because translationYBy is relative, the offset adds to any translation already
     * present. A cancelled slide does not dismiss.
     */
    private void setAnimate() {
        clContent.animate()
                .translationYBy(ConvertUtils.dp2px(142.0F)) //值为正数表示向下移动，负数则是向上移动
                .setDuration(100)
                .setInterpolator(new LinearInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        dismiss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }


    /**
     * Runs from the constructor, before content is set. The dim is cleared so the screen behind
     * stays fully visible. FLAG_NOT_TOUCH_MODAL passes outside touches to the window beneath, and
     * FLAG_WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE.
     */
    private void setDialogTheme() {
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_recommend);
        // Outside-tap cancelling is not set here, because outside touches are handled in
        // onTouchEvent.
        setCancelable(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With BOTTOM gravity, y is an offset up from the bottom edge, so the panel's bottom sits
        // 49 dp above the screen's bottom.
        params.gravity = Gravity.BOTTOM;
        params.y = ScreenUtils.dp2px(mContext, 49.0F);
        getWindow().setAttributes(params);

        clContent = findViewById(R.id.cl_content);
        RecyclerView rv_recyclerview = findViewById(R.id.rv_recyclerview);
        tv_close = findViewById(R.id.tv_close);

        mRecommendSectionAdapter = new RecommendMultiAdapter();
        rv_recyclerview.setAdapter(mRecommendSectionAdapter);
        // The list is read only here, so setRecommendInfo must be called before show.
        mRecommendSectionAdapter.setList(mHomeRecommendData);

        // Starts the RecyclerView's layout animation on its next layout pass, so the items animate
        // in as they first appear.
        rv_recyclerview.scheduleLayoutAnimation();

        tv_close.setOnClickListener(v -> onCloseClick(v));
    }


    /**
     * Because of the watch-outside flag, any touch outside the panel arrives as ACTION_OUTSIDE. It
     * is consumed here and closes the dialog, while the window beneath still receives the touch
     * itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public DialogRecommendView setCallBack(CatalogViewInterface callBack) {
        mCallBack = callBack;
        return this;
    }

    public interface CatalogViewInterface {
        void close();
    }

    /**
     * Stores the reference and returns this so calls can be chained.
     */
    public DialogRecommendView setRecommendInfo(List<BaseNode> recommendInfo) {
        mHomeRecommendData = recommendInfo;
        return this;
    }
}
