/*
 * Shows a list of recommended books and lets the user add each to the library, start reading it or
 * open its details, logging each choice as a "recommend_click" event. The presenter pushes the
 * list through refreshRecommendData and the user's library through onLoadSuccess, which marks rows
 * already in the library. Adding a book is a two-step round trip: the click stores the row
 * position and asks the presenter, and addToLibrarySuccess later marks that stored row. Back
 * presses are ignored, so from the list the screen closes through the skip and more actions, both
 * of which call finish().
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import app.device.util.ActivityNavigator;
import analytics.EventTracker2;
import app.base.mvp.LoadingDialogUtils;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import app.discover.adapter.RecommendAdapter;
import app.discover.contract.RecommendPresenterContract;
import app.discover.contract.RecommendView2;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.discover.mvp.RecommendPresenter;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.bean.LibraryItem;
import com.teltavik.manga.page.main.preferences.PreferenceFragment;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.novel.ReadBookActivity;

import java.util.List;

public class RecommendActivity extends BaseMvpActivity<RecommendPresenterContract> implements RecommendView2 {

    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    public ImmersionBar immersionBar;
    public RecommendAdapter adapter;
    /**
     * Single slot written by onAddLibraryClick and read by addToLibrarySuccess; if a second add is
     * clicked before the first succeeds, the success marks the most recent position.
     */
    public int clickedPosition;
    /**
     * Kept so onLoadSuccess can match library entries against the shown rows; null until the
     * presenter first calls refreshRecommendData.
     */
    public List<DiscoverItemBean> discoverItems;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_recommend);
    }

    @Override
    public void onAfterCreate() {
        // Created here and used in onResume, whose null check covers a resume before this runs.
        immersionBar = ImmersionBar.with(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendAdapter();
        adapter.setListener(new RecommendAdapter.OnRecommendClickListener() {
            @Override
            public void onAddLibraryClick(DiscoverItemBean item, int position) {
                // The success callback carries no position, so it is saved before the request is
                // sent.
                clickedPosition = position;
                mPresenter.addToLibrary(item.getBookId());
                EventTracker2.logFlagEvent("recommend_click", "addBook");
            }

            @Override
            public void onStartReadClick(DiscoverItemBean item, int position) {
                EventTracker2.logFlagEvent("recommend_click", "reading");
                ReadBookActivity.start(RecommendActivity.this, item.getBookId(), 1);
            }

            @Override
            public void onCoverClick(DiscoverItemBean item, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the book id under the key "book_id".
                bundle.putInt("book_id", item.getBookId());
                ActivityNavigator.launchActivity(Utils.getApp(), BookDetailActivity.class, bundle);
                EventTracker2.logFlagEvent("recommend_click", "enterWork");
            }

            @Override
            public void onSkipClick() {
                EventTracker2.logFlagEvent("recommend_click", "skip");
                finish();
            }

            @Override
            public void onMoreClick() {
                EventTracker2.logFlagEvent("recommend_click", "discoverMore");
                finish();
            }
        });

        recyclerView.setAdapter(adapter);
        // A new preference dialog is shown on top each time this setup runs.
        PreferenceFragment preferenceFragment = new PreferenceFragment();
        preferenceFragment.show(getSupportFragmentManager(), "preferenceFragment");
    }

    @Override
    public RecommendPresenterContract createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    public void refreshRecommendData(List<DiscoverItemBean> items) {
        discoverItems = items;
        // The list reference is kept as is, so later changes to it by the caller are seen by
        // onLoadSuccess.
        adapter.setItems(items);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return LoadingDialogUtils.getErrorView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (immersionBar != null) {
            // The hide flag is set first and init() then applies it, on each resume.
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
            immersionBar.init();
        }
    }

    public List<LibraryItem> libraryItems;

    @Override
    public void onLoadSuccess(LibraryData libraryData) {
        // Returns without change when either list is empty or missing; libraryItems then keeps its
        // previous value.
        if (discoverItems == null || discoverItems.size() <= 0) {
            return;
        }
        if (libraryData == null || libraryData.getItems() == null || libraryData.getItems().size() <= 0) {
            return;
        }
        libraryItems = libraryData.getItems();
        // mark every recommended book that is already in the library
        for (int i = 0; i < discoverItems.size(); i++) {
            int bookId = discoverItems.get(i).getBookId();

            for (int j = 0; j < libraryItems.size(); j++) {
                if (bookId == libraryItems.get(j).bookId) {
                    adapter.updateLibraryState(i, true);
                }
            }
        }
    }

    @Override
    public void addToLibrarySuccess() {
        // Uses the position saved by the most recent add click.
        adapter.updateLibraryState(clickedPosition, true);
    }

    @Override
    public void showMessage(int msg) {
        LoadingDialogUtils.showMessageCode(this, msg);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        // Loading reuses the empty/error view instead of a separate dialog.
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView("", "2");
    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibilityGone();
    }

    @Override
    public void showEmptyErrorView(String emptyText, String errorText) {
        // The loading state is cleared first so only the empty or error content shows.
        hideLoadingDialog();
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(emptyText, errorText);
        // The action button's listener is set again on every call, replacing the previous one.
        emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
    }

    @Override
    public void showMessage(String msg) {
        LoadingDialogUtils.showMessageText(this, msg);
    }

    @Override
    public void showMessage(String msg, int type) {
        LoadingDialogUtils.showMessageFiltered(this, msg, type);
    }

    private void retryLoad(View view) {
        // The loading state is shown before refresh so the user sees progress until the presenter
        // reports back.
        showLoadingDialog();
        mPresenter.refresh();
    }

    @Override
    public void hideEmptyErrorView() {
        hideLoadingDialog();
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
