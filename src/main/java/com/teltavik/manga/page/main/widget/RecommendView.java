/*
 * Shows a continue-reading recommendation panel that fills itself from the network and hides
 * itself again. show makes the view INVISIBLE and calls loadRecommendData, whose response goes to
 * fillRecommendData. That method turns each item into a root node with one child node, hands the
 * list to the adapter, makes the view VISIBLE and starts a five-second timer whose tick calls
 * hide. hide is reached from that timer or from the close button; it sets GONE and disposes any
 * pending timer, so the shared timerSubscription field holds at most one live timer.
 */
package com.teltavik.manga.page.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.HomeRecommendData;
import com.teltavik.manga.page.novel.bean.RootRecommendBean;
import com.teltavik.manga.page.novel.bean.SecondRecommendBean;

import app.home.recommend.RecommendMultiAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.network.api.ApiManager;
import app.ui.util.async.RxUtils;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendView extends ConstraintLayout {
    public RecommendMultiAdapter adapter;
    public AppCompatImageView closeButton;
    /**
     * Holds the current auto-hide timer; it is replaced on every successful fill and disposed by
     * hide.
     */
    public Disposable timerSubscription;
    public Bitmap bitmap;

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendView(Context context) {
        super(context);
        initView(context);
    }

    private void onCloseClick(View view) {
        hide();
    }

    private void onAutoHideTick(Long aLong) throws Exception {
        hide();
    }

    private void fillRecommendData(List<RootRecommendBean> rootRecommendBeans, HomeRecommendData rootData) throws Exception {
        List<RootRecommendBean> beans = rootRecommendBeans;
        HomeRecommendData data = rootData;
        // Null data, a null item list or an empty list hides the panel instead of showing an empty
        // one.
        if (data == null || data.getItems() == null || data.getItems().size() <= 0) {
            hide();
            return;
        }
        List<HomeRecommendData.ItemsBean> list = data.getItems();

        for (int i = 0; i < list.size(); i++) {
            HomeRecommendData.ItemsBean itemsBean = list.get(i);

            // Each item gets its own child list holding a single SecondRecommendBean, so every
            // root node expands to exactly one detail row.
            List<BaseNode> recommendData = new ArrayList<>();
            SecondRecommendBean secondBean = new SecondRecommendBean();
            secondBean.setBookId(itemsBean.getBookId());
            secondBean.setBookName(itemsBean.getBookName());
            secondBean.setChapter(itemsBean.getChapter());
            secondBean.setRecommend(itemsBean.isIsRecommend());
            secondBean.setTypes(itemsBean.getTypes());
            secondBean.setProgress(itemsBean.getProgress());
            recommendData.add(secondBean);

            RootRecommendBean bean = new RootRecommendBean();
            bean.setBookId(itemsBean.getBookId());
            bean.setCover(itemsBean.getCover());
            bean.setRecommend(itemsBean.isIsRecommend());
            bean.setSecondRecommendBeanData(recommendData);
            // Only the first server item starts expanded, and after the reverse below it comes
            // last: items A, B, C become C, B, A, with A expanded.
            bean.setExpanded(i == 0);

            beans.add(bean);
        }
        Collections.reverse(beans);
        adapter.setList(beans);

        // hides the view again after five seconds
        if (null != timerSubscription && !timerSubscription.isDisposed()) {
            // Disposing the previous timer makes a repeated fill restart the five seconds, rather
            // than letting an older timer hide the new content early.
            timerSubscription.dispose();
        }
        timerSubscription = Observable.timer(5, TimeUnit.SECONDS)
                .compose(RxUtils.getIoToMainTransformer())
                .subscribe(this::onAutoHideTick, throwable -> {
                });
        // show leaves the view INVISIBLE until this point, so a failed request, whose handler
        // is empty, keeps it hidden.
        setVisibility(VISIBLE);

    }

    public void hide() {
        setVisibility(GONE);

        if (null != timerSubscription && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public final void initView(Context context) {
        inflate(context, R.layout.recommend_view_layout, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.main_back_ground));
        ImageView cover = findViewById(R.id.image_cover);
        RecyclerView rv_recyclerview = findViewById(R.id.rv_recyclerview);
        closeButton = findViewById(R.id.tv_close);

        adapter = new RecommendMultiAdapter();

        rv_recyclerview.setAdapter(adapter);
        rv_recyclerview.scheduleLayoutAnimation();
        closeButton.setOnClickListener(this::onCloseClick);

    }

    public final void loadRecommendData() {
        // A fresh list per request means the adapter receives only this response's items, not an
        // accumulation of earlier ones.
        List<RootRecommendBean> beans = new ArrayList<>();
        // The context is cast to LifecycleOwner, so this view must be hosted by such a context or
        // the call throws ClassCastException; the subscription is tied to that owner through
        // RxUtils.autoDispose.
        ApiManager.getInstance().getService().
                getContinueReadRecommend()
                .compose(SchedulerProvider.getInstance().ioScheduler())
                .compose(AndroidScheduler.getMainScheduler())
                .as(RxUtils.autoDispose((LifecycleOwner) getContext()))
                .subscribe(data -> {
                    fillRecommendData(beans,data);
                }, throwable -> {

                });
    }

    public void show() {
        setVisibility(INVISIBLE);
        loadRecommendData();
    }


}
