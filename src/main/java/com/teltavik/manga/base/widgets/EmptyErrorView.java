/*
 * FrameLayout that switches among empty, error, loading and transparent-loading states. It
 * inflates layout_empty_error into itself and binds the children. showEmptyView chooses the state
 * from a string code: "0" for empty, "2" for loading, "3" for loading over a transparent
 * background, and any other value for the error state with its action button shown. The loading
 * animation is started only on API 28 and later. setVisibilityGone stops it and hides the loading
 * container, not the whole view. Getters and setters let callers change the button, image and
 * text.
 */
package com.teltavik.manga.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;

public class EmptyErrorView extends FrameLayout {

    @BindView(R.id.ll_empty_container)
    public LinearLayout llEmptyContainer;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.btn_action)
    public TextView btnAction;
    @BindView(R.id.ll_loading_container)
    public LinearLayout llLoadingContainer;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R.id.tv_tips)
    public TextView tvTips;

    /**
     * Set only when a loading state is shown on API 28 or later, so it can be null;
     * setVisibilityGone checks for that before stopping it.
     */
    private AnimationDrawable mLoadingDrawable;

    /**
     * Compared with equals in showEmptyView; SHOW_ERROR_VIEW is not tested by name and reaches the
     * error branch as one of the values that match none of the others.
     */
    public static final String SHOW_EMPTY_VIEW = "0";
    public static final String SHOW_ERROR_VIEW = "1";
    public static final String SHOW_LOADING = "2";
    public static final String SHOW_LOADING_TRANSPARENT = "3";

    private Context context;

    public EmptyErrorView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_error, this);
        // Binds against the inflated root, which is this view, since inflate attached the layout
        // to it.
        ButterKnife.bind(this, view);
    }


    public TextView getBtnAction() {
        return btnAction;
    }

    public ImageView getIvEmpty() {
        return ivEmpty;
    }

    public TextView getTvEmpty() {
        return tvEmpty;
    }

    public void setActionText(String text) {
        btnAction.setText(text);
    }

    public void setActionText(@StringRes int textResId) {
        btnAction.setText(textResId);
    }

    public void setEmptyBackgroundResource(@DrawableRes int resId) {
        llEmptyContainer.setBackgroundResource(resId);
    }

    public void setEmptyImageResource(@DrawableRes int resId) {
        ivEmpty.setImageResource(resId);
    }

    /**
     * 显示按钮
     */
    public void setShowActionText() {
        btnAction.setVisibility(VISIBLE);
    }

    public void setTipView(String tip) {
        tvEmpty.setText(tip);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Stops the animation before hiding, so a hidden spinner does not keep running. The empty
     * container and this view's own visibility are left unchanged.
     */
    public void setVisibilityGone() {
        if (mLoadingDrawable != null) {
            mLoadingDrawable.stop();
        }
        llLoadingContainer.setVisibility(GONE);
    }

    @SuppressLint("ObsoleteSdkInt")

    public void showEmptyView(String tip, String showType) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Every state starts from a white background; the transparent loading branch replaces it
        // below.
        setBackgroundColor(ContextCompat.getColor(Utils.getApp(), R.color.white));
        // showType must be non-null, since equals is called on it.
        if (showType.equals(SHOW_EMPTY_VIEW)) {
            llLoadingContainer.setVisibility(View.GONE);
            llEmptyContainer.setVisibility(View.VISIBLE);
            btnAction.setVisibility(View.GONE);
            // A null or empty tip falls back to the default no-content text.
            if (!TextUtils.isEmpty(tip)) {
                tvEmpty.setText(tip);
            } else {
                tvEmpty.setText(context.getString(R.string.txt_no_content));
            }

        } else if (showType.equals(SHOW_LOADING)) {
            llLoadingContainer.setVisibility(View.VISIBLE);
            llEmptyContainer.setVisibility(View.GONE);
            // Below API 28 the loading image shows without being animated. From API 28 on, the
            // image's drawable must be an AnimationDrawable or the cast fails.
            if (currentapiVersion >= Build.VERSION_CODES.P) {
                mLoadingDrawable = (AnimationDrawable) ivLoading.getDrawable();
                mLoadingDrawable.start();
            }

        } else if (showType.equals(SHOW_LOADING_TRANSPARENT)) {
            setBackgroundColor(ContextCompat.getColor(Utils.getApp(), R.color.transparent));
            llLoadingContainer.setVisibility(View.VISIBLE);
            llEmptyContainer.setVisibility(View.GONE);
            if (currentapiVersion >= Build.VERSION_CODES.P) {
                mLoadingDrawable = (AnimationDrawable) ivLoading.getDrawable();
                mLoadingDrawable.start();
            }

        } else {
            // The error state also swaps in the network error image and makes the action button
            // visible. A null or empty tip falls back to the network error text.
            llLoadingContainer.setVisibility(View.GONE);
            llEmptyContainer.setVisibility(View.VISIBLE);
            btnAction.setVisibility(View.VISIBLE);
            ivEmpty.setImageDrawable(ContextCompat.getDrawable(Utils.getApp(), R.drawable.ic_network_error));
            if (!TextUtils.isEmpty(tip)) {
                tvEmpty.setText(tip);
            } else {
                tvEmpty.setText(context.getString(R.string.txt_net_is_error));
            }
        }
    }

    /**
     * 隐藏按钮
     */
    public void setHintActionText() {
        btnAction.setVisibility(GONE);
    }


}
