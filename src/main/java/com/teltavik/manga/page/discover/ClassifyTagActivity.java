/*
 * Shows the category genres passed in through the intent as a grid. Tapping one opens
 * ClassifyDetailActivity on that genre's tab and reports the click to the server. onAfterCreate
 * sets up a two-column grid with 10dp gaps and fills the adapter from the intent's genre list.
 * onItemClick passes on the whole list, along with the tapped position and name, so the detail
 * screen can build a tab for every genre.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.page.discover.bean.DiscoverModel;

import app.base.mvp.BasePresenter;
import app.device.util.ActivityNavigator;
import app.device.util.DensityUtils;
import app.discover.adapter.GenreAdapter;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.ui.spacing.GridSpacingDecoration;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTagActivity extends BaseMvpActivity<BasePresenter> implements GenreAdapter.OnItemClickListener {

    public List<DiscoverModel.Items.GenresList> genresList;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_classify_tag);
    }

    @Override
    public void onItemClick(int position, DiscoverModel.Items.GenresList genres) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("title", genres.getName());
        // The whole list is passed on, so the detail screen gets every genre and opens at the
        // tapped index.
        bundle.putSerializable("discover_classify_index", ((ArrayList<DiscoverModel.Items.GenresList>) genresList));
        ActivityNavigator.launchActivity(ClassifyTagActivity.this, ClassifyDetailActivity.class, bundle);
        // The click report is fire-and-forget: the response is ignored and a failure is only
        // logged, so it never holds up or undoes the navigation.
        ApiManager.getInstance().getService().clickCategoryTag(String.valueOf(genres.getCid()),genres.getType())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                }, throwable -> LogUtils.e(throwable.getMessage()));
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter; this screen's only network call is made directly in onItemClick.
        return null;
    }

    @Override
    public void onAfterCreate() {

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, DensityUtils.dp2px(this, 10), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        GenreAdapter genreAdapter = new GenreAdapter(true, R.layout.item_classify_tag);
        genreAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(genreAdapter);
        genresList = getIntent().getParcelableArrayListExtra("discover_classify_index");
        // A null or empty extra leaves the adapter without genres, so the grid stays empty.
        if (genresList != null && genresList.size() > 0) {
            genreAdapter.setGenres(genresList);
        }
    }
}
