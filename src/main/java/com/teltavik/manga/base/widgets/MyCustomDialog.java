/*
 * Builds a dialog from a root layout and applies per-view settings collected by the nested
 * Builder. The settings are texts, Glide image requests, layout params and click handlers, each
 * keyed by view id, plus window size and offset. Builder setters only store values. build() passes
 * the Builder to the private constructor, which copies every field and then runs initDialog once.
 * initDialog inflates or takes the root view, sizes and places the window, applies the keyed
 * settings through the weak-reference view cache in getView, and finally swaps custom content into
 * a container LinearLayout.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.RequestBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyCustomDialog extends Dialog {
    private Context context;
    private int width;//宽度
    private int height;//高度
    private int yOffset;//y偏移量
    /**
     * This is the same SparseArray instance the Builder constructor creates. It caches weak
     * references by id so repeat getView calls skip findViewById, and a cleared reference falls
     * back to a fresh search.
     */
    public SparseArray<WeakReference<View>> mViews;//控件集合
    private int contentResId;//显示的layout id
    private View contentView;//显示的view
    private boolean isSupCancel;//是否支持点击外部取消
    private View customContentView;//显示的Custom view
    /**
     * The layout resource inflated into the container named by contentID. contentID is the id of a
     * LinearLayout inside contentView, shared with customContentView.
     */
    private int customContentID;//显示的layout id
    private int contentID;//显示的布局 id
    private SparseArray<CharSequence> mTextArray;//TextView的集合
    private HashMap<Integer, RequestBuilder<Drawable>> mImgArray;//ImageView的集合
    private SparseArray<MyClickListener> mClickArray;//点击的集合
    /**
     * Keyed by the same ids as mClickArray, because setViewClick always puts into both.
     */
    private SparseArray<Boolean> mDismissFlagArray;//点击是否消失
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener disMissListener;
    /**
     * Holds the custom view or inflated layout placed in the container, or stays null if neither
     * was set. Click callbacks receive it as their second argument.
     */
    private View childView;
    private SparseArray<LinearLayout.LayoutParams> mParamsArray;//属性Params集合

    private MyCustomDialog(Context context) {
        super(context);
    }

    private MyCustomDialog(Context context, int theme, Builder builder) {
        super(context, theme);
        this.context = context;
        this.contentResId = builder.contentResId;
        this.contentView = builder.contentView;
        this.width = builder.width;
        this.height = builder.height;
        this.yOffset = builder.yOffset;
        this.mViews = builder.mViews;
        this.isSupCancel = builder.isSupCancel;
        this.customContentView = builder.customContentView;
        this.customContentID = builder.customContentID;
        this.mTextArray = builder.mTextArray;
        this.mImgArray = builder.mImgArray;
        this.mClickArray = builder.mClickArray;
        this.mDismissFlagArray = builder.mDismissFlagArray;
        this.contentID = builder.contentID;
        this.cancelListener = builder.cancelListener;
        this.disMissListener = builder.disMissListener;
        this.mParamsArray = builder.mParamsArray;
        // initDialog reads the copied settings only here. Builder changes made after build() are
        // therefore not applied to this dialog.
        initDialog();
    }
    //初始化Dialog的内容布局
    public void initDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A ready contentView takes precedence over contentResId. With neither set, the dialog
        // cannot be built and an IllegalArgumentException is thrown.
        if (contentView == null) {
            if (contentResId == 0) {
                throw new IllegalArgumentException("请设置布局setContentView()");
            }
            // Inflated with no parent, so the root's XML layout_ attributes are not applied. The
            // window size is set through lps below instead.
            contentView = inflater.inflate(contentResId, null);
        }
        setContentView(contentView);

        // One flag controls both touching outside and the back key. Its default is true from the
        // Builder.
        setCanceledOnTouchOutside(isSupCancel);
        setCancelable(isSupCancel);
        // 对窗口大小、位置等属性的设置
        Window window = getWindow();
        window.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL); //默认顶部水平居中
        WindowManager.LayoutParams lps = window.getAttributes();
        //根据设置的宽高布局
        if (width != 0){
            lps.width = width;
        }else{
            lps.width = ViewGroup.LayoutParams.WRAP_CONTENT ;
        }
        if (height != 0){
            lps.height = height;
        }else{
            lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        //设置偏移量
        if (yOffset != 0){
            lps.y = ConvertUtils.dp2px(yOffset);
        }else{
            window.setGravity(Gravity.CENTER);
        }
        window.setAttributes(lps);

        //设置TextView
        int textSize = mTextArray.size();
        for (int i = 0; i < textSize; i++) {
            setViewText(mTextArray.keyAt(i), mTextArray.valueAt(i));
        }
        //设置ImageView
        for (Map.Entry<Integer, RequestBuilder<Drawable>> hashMap : mImgArray.entrySet()) {
            setViewImg(hashMap.getKey(), hashMap.getValue());
        }
        //设置Params
        for (int i = 0; i < mParamsArray.size(); i++) {
            setParams(mParamsArray.keyAt(i), mParamsArray.valueAt(i));
        }
        //点击事件
        int clickSize = mClickArray.size();
        for (int i = 0; i < clickSize; i++) {
            setClick(mClickArray.keyAt(i), mClickArray.valueAt(i), mDismissFlagArray.valueAt(i));
        }
        //设置取消监听事件
        if (cancelListener != null){
            setOnCancelListener(cancelListener);
        }
        //设置消失监听事件
        if (disMissListener != null){
            setOnDismissListener(disMissListener);
        }
        //加载自定义View
        if (null != customContentView) {
            ((LinearLayout) getView(contentID)).removeAllViews();
            childView = customContentView;
            ((LinearLayout) getView(contentID)).addView(customContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        //加载自定义布局
        if (0 != customContentID) {
            ((LinearLayout) getView(contentID)).removeAllViews();
            childView = inflater.inflate(customContentID, null);
            ((LinearLayout) getView(contentID)).addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Returns null when the id is not found. The cast is unchecked, so a caller expecting the
     * wrong view type gets a ClassCastException at the assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = null;
        WeakReference<View> reference = mViews.get(viewId);
        if (reference != null) {
            view = reference.get();
        }
        if (null == view) {
            // The search covers only contentView and its descendants, which include custom content
            // once it has been added.
            view = contentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, new WeakReference<>(view));
            }
        }
        return (T) view;
    }

    //设置属性
    private void setParams(int viewId, LinearLayout.LayoutParams params) {
        // The id must resolve to a view, since there is no null check. requestLayout re-measures
        // with the new params.
        View view = getView(viewId);
        view.setLayoutParams(params);
        view.requestLayout();
    }

    //设置Text
    private void setViewText(int viewId, CharSequence text) {
        // Ids that are not found are skipped silently. Setting text also makes the view visible,
        // so a layout can keep optional text views hidden until text is given.
        TextView view = getView(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    //设置Text
    public void setViewText(int viewId, int resId) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(resId);
        }
    }

    //设置图片
    private void setViewImg(Integer key, RequestBuilder<Drawable> value) {
        // The id must resolve to an ImageView. The Glide request then loads into it.
        ImageView view = getView(key);
        view.setVisibility(View.VISIBLE);
        value.into(view);
    }

    //设置点击
    private void setClick(int viewId, MyClickListener myClickListener) {
        setClick(viewId, myClickListener, true);
    }

    //设置点击
    private void setClick(int viewId, MyClickListener myClickListener, boolean isDismiss) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // The dialog is dismissed before the callback runs. childView is read at click time,
            // so the callback sees custom content attached after this listener was set.
            view.setOnClickListener(view1 -> {
                if (isDismiss) {
                    dismiss();
                }
                myClickListener.customViewCallBack(view1,childView);
            });
        }
    }

    //点击回调接口
    public interface MyClickListener {
        //点击回调
        void customViewCallBack(View clickView,View customView);
    }

    /**
     * Collects dialog settings; every setter returns this for chaining, and build() creates the
     * dialog, which initializes itself immediately.
     */
    public static class Builder {
        private Context context;
        private int themId;
        private int contentResId;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener disMissListener;
        private int yOffset;
        private int width;
        private int height;
        private View contentView;
        private View customContentView;
        private int customContentID;
        private int contentID;
        public boolean isSupCancel = true;
        private SparseArray<CharSequence> mTextArray = new SparseArray<>();
        private HashMap<Integer, RequestBuilder<Drawable>> mImgArray = new HashMap<>();
        private SparseArray<MyClickListener> mClickArray = new SparseArray<>();
        private SparseArray<Boolean> mDismissFlagArray = new SparseArray<>();
        private SparseArray<LinearLayout.LayoutParams> mParamsArray = new SparseArray<>();
        public SparseArray<WeakReference<View>> mViews;//控件集合


        public MyCustomDialog.Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public MyCustomDialog.Builder setOnDisMissListener(DialogInterface.OnDismissListener disMissListener) {
            this.disMissListener = disMissListener;
            return this;
        }
        public MyCustomDialog.Builder setContentResId(int contentResId) {
            this.contentResId = contentResId;
            return this;
        }

        public MyCustomDialog.Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Takes dp; the value is converted to pixels only inside initDialog.
         */
        public MyCustomDialog.Builder setY(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        /**
         * Converts dp to pixels immediately, unlike setY.
         */
        public MyCustomDialog.Builder setWidth(int width) {
            this.width = ConvertUtils.dp2px(width);
            return this;
        }

        public MyCustomDialog.Builder setHeight(int height) {
            this.height = ConvertUtils.dp2px(height);
            return this;
        }

        /**
         * Shares contentID with setCustomContentID, so the last of the two calls decides the
         * container.
         */
        public MyCustomDialog.Builder setCustomContentView(int contentID, View customContentView) {
            this.contentID = contentID;
            this.customContentView = customContentView;
            return this;
        }

        public MyCustomDialog.Builder setCustomContentID(int contentID, int layoutID) {
            this.contentID = contentID;
            this.customContentID = layoutID;
            return this;
        }

        public MyCustomDialog.Builder setIsCancel(boolean isCancel) {
            this.isSupCancel = isCancel;
            return this;
        }

        /**
         * Putting the same id twice keeps only the later text.
         */
        public MyCustomDialog.Builder setText(int id, String value) {
            this.mTextArray.put(id, value);
            return this;
        }

        public MyCustomDialog.Builder setViewClick(int id, MyClickListener clickListener) {
            return setViewClick(id, clickListener, true);
        }

        public MyCustomDialog.Builder setImg(int id, RequestBuilder<Drawable> imageRequest) {
            this.mImgArray.put(id, imageRequest);
            return this;
        }

        public MyCustomDialog.Builder setViewLayoutParam(int id, LinearLayout.LayoutParams layoutParams) {
            this.mParamsArray.put(id, layoutParams);
            return this;
        }

        /**
         * The dismiss flag is stored under the same key as the listener, which keeps the two
         * arrays aligned by index.
         */
        public MyCustomDialog.Builder setViewClick(int id, MyClickListener clickListener, boolean isDismiss) {
            this.mClickArray.put(id, clickListener);
            this.mDismissFlagArray.put(id, isDismiss);
            return this;
        }

        /**
         * style is the theme resource handed to the Dialog constructor; mViews is created here and
         * shared with the dialog.
         */
        public Builder(Context context, int style) {
            this.context = context;
            this.themId = style;
            mViews = new SparseArray<>();//创建容器
        }

        public MyCustomDialog build() {
            return new MyCustomDialog(context, themId, this);
        }
    }
}
