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
import e.g.a.a.a.d.b.b_2;

import c.k.b.ContextCompat;
import c.r.LifecycleOwner;

import app.network.api.ApiManager;
import app.ui.util.async.RxUtils;
import app.reader.core.common.net.mainthread.AndroidScheduler;
import app.reader.core.common.net.io.SchedulerProvider;

import g.a.j_2;
import g.a.u.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Overlay of recommended books. It becomes visible only after data arrives, and it hides on close,
 * after five seconds, or when there is nothing to show.
 */
public class RecommendView extends ConstraintLayout {
    public RecommendMultiAdapter adapter;
    public AppCompatImageView closeButton;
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

    /**
     * beans is filled in place. Items are added in server order and then reversed, and the first
     * server item is the only one expanded. For example, items A, B, C become C, B, A, with A
     * expanded and shown last.
     */
    private void fillRecommendData(List<RootRecommendBean> rootRecommendBeans, HomeRecommendData rootData) throws Exception {
        List<RootRecommendBean> beans = rootRecommendBeans;
        HomeRecommendData data = rootData;
        // Missing or empty data hides the view instead of showing an empty list.
        if (data == null || data.getItems() == null || data.getItems().size() <= 0) {
            hide();
            return;
        }
        List<HomeRecommendData.ItemsBean> list = data.getItems();

        for (int i = 0; i < list.size(); i++) {
            HomeRecommendData.ItemsBean itemsBean = list.get(i);

            List<b_2> recommendData = new ArrayList<>();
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
            bean.setExpanded(i == 0);

            beans.add(bean);
        }
        Collections.reverse(beans);
        adapter.setData(beans);

        // hides the view again after five seconds
        timerSubscription = j_2.G(5, TimeUnit.SECONDS)
                .e(RxUtils.getIoToMainTransformer())
                .y(this::onAutoHideTick, throwable -> {
                });
        // refresh leaves the view INVISIBLE until this point, so a failed request, whose handler
        // is empty, keeps it hidden.
        setVisibility(VISIBLE);

    }

    /**
     * This can be called more than once, because the timer and bitmap are released only while
     * still live.
     */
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
        setBackgroundColor(ContextCompat.d(context, R.color.main_back_ground));
        ImageView cover = findViewById(R.id.image_cover);
        RecyclerView rv_recyclerview = findViewById(R.id.rv_recyclerview);
        closeButton = findViewById(R.id.tv_close);

        adapter = new RecommendMultiAdapter();

        rv_recyclerview.setAdapter(adapter);
        rv_recyclerview.scheduleLayoutAnimation();
        closeButton.setOnClickListener(this::onCloseClick);

    }

    public final void loadRecommendData() {
        // A new list is made per call, so a refresh does not append to earlier results.
        List<RootRecommendBean> beans = new ArrayList<>();
        ApiManager.getInstance().getService().
                getHomeRecommend()
                .e(SchedulerProvider.getInstance().ioScheduler())
                .e(AndroidScheduler.getMainScheduler())
                .b(RxUtils.autoDispose((LifecycleOwner) getContext()))
                .a(data -> {
                    fillRecommendData(beans,data);
                }, throwable -> {

                });
    }

    public void refresh() {
        // INVISIBLE rather than GONE keeps the view's layout space while new data loads.
        setVisibility(INVISIBLE);
        loadRecommendData();
    }


}
