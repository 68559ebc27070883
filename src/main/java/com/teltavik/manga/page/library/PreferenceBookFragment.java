/*
 * Shows recommended books for one book type, taken from the fragment arguments. The first visible
 * moment calls loadGuess, which appends the server's items; a sticky EnabledFlag event with
 * enabled set calls loadMoreGuess instead, which replaces the items and reports start and end to
 * an optional LoadingCallback. A failure or nonzero code on the first load shows the error view
 * with a retry button. A failure on a later load only ends the callback. The inner list is exposed
 * through getRecyclerView for a parent scrolling container.
 */
package com.teltavik.manga.page.library;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.MyBaseFragment;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.library.bean.GuessData;
import com.teltavik.manga.page.library.widget.nestrecycler.manager.NestedLinearLayoutManager;
import com.teltavik.manga.page.novel.BookDetailActivity;

import com.blankj.utilcode.util.LogUtils;
import app.device.util.ActivityNavigator;
import app.library.shelf.GuessAdapter;
import e.t.a.e.j.margin.EnabledFlag;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.ui.util.async.RxUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PreferenceBookFragment extends MyBaseFragment {

    /**
     * Found by id in initView rather than bound through the binding class.
     */
    public RecyclerView rvGuess;

    /**
     * Zero means the type has not been read yet, so the load methods read it again from the
     * arguments.
     */
    public int bookType;
    /**
     * The list handed to the adapter; loaded items are added to it through the adapter.
     */
    public List<GuessData.ItemsBean> guessItems = new ArrayList<>();
    public GuessAdapter guessAdapter;

    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;


    /**
     * Optional listener; onRequestStart and onRequestEnd wrap only loadMoreGuess requests.
     */
    public LoadingCallback loadingCallback;

    public interface LoadingCallback {
        void onRequestStart();

        void onRequestEnd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preference_books;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Stores the type under "type", which initView and the load methods read back.
     */
    public static PreferenceBookFragment newInstance(int type) {
        PreferenceBookFragment fragment = new PreferenceBookFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {

        rvGuess = view.findViewById(R.id.rv_guess);

        // getArguments is not null-checked, so the fragment needs to be created through
        // newInstance.
        bookType = getArguments().getInt("type");

        LinearLayoutManager layoutManager = new NestedLinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.isAutoMeasureEnabled();
        rvGuess.setLayoutManager(layoutManager);
        rvGuess.setHasFixedSize(true);
        // Nested scrolling is turned off on the inner list, so the outer container handles the
        // scrolling.
        rvGuess.setNestedScrollingEnabled(false);


        guessAdapter = new GuessAdapter(guessItems);
        rvGuess.setAdapter(guessAdapter);

        onGuessItemClick(guessAdapter);
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        loadGuess();
    }

    private void onGuessItemClick(GuessAdapter adapter) {
        // The item is read from the adapter's current data at the clicked position; a null item is
        // ignored, otherwise the book detail page opens with book_id.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            GuessData.ItemsBean bookInfo = (GuessData.ItemsBean) quickAdapter.getData().get(position);
            if (bookInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("book_id", bookInfo.getBookId());
                ActivityNavigator.launchActivity(getActivity(), BookDetailActivity.class, bundle);
            }
        });
    }

    public final void loadGuess() {
        LogUtils.d("PreferenceBookFragment getData First");
        if (bookType == 0) {
            bookType = getArguments().getInt("type");
        }

        // The request runs off the main thread with the result delivered on the main thread, and
        // autoDispose ties the subscription to this fragment's lifecycle.
        ApiManager.getInstance().getService().getLibraryRecommend(bookType)
                .compose(SchedulerProvider.getInstance().ioToMain())
                .as(RxUtils.autoDispose(this))
                .subscribe(
                        // onNext
                        response -> {
                             onGuessLoaded(response);
                        },
                        // onError
                        e -> {
                            onGuessLoadError(e);
                        }
                );
    }

    public RecyclerView getRecyclerView() {
        return rvGuess;
    }

    /**
     * The same request as loadGuess, but its results go to the replace path and the
     * LoadingCallback is notified.
     */
    public void loadMoreGuess() {
        if (loadingCallback != null) {
            loadingCallback.onRequestStart();
        }
        if (bookType == 0) {
            bookType = getArguments().getInt("type");
        }
        ApiManager.getInstance().getService().getLibraryRecommend(bookType)
                .compose(SchedulerProvider.getInstance().ioToMain())
                .as(RxUtils.autoDispose(this))
                .subscribe(
                        // onNext
                        response -> {
                            onMoreLoaded(response);
                        },
                        // onError
                        e -> {
                            onMoreLoadError(e);
                        }
                );
    }

    public PreferenceBookFragment setLoadingCallback(LoadingCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
        return this;
    }

    /**
     * The error view is hidden before the code is checked. Code 0 appends the items, and any other
     * code shows the network error with type "1".
     */
    private void onGuessLoaded(HttpResponse<GuessData> response) throws Exception {
         hideEmptyErrorView();
        if (response.getCode() == 0) {
            LogUtils.d("PreferenceBookFragment getData :: " + response.getData().getItems().size());
            guessAdapter.addData(response.getData().getItems());
        } else {
            showEmptyErrorView(getActivity().getString(R.string.txt_net_is_error), "1");
        }
    }

    private void onGuessLoadError(Throwable e) throws Exception {
        LogUtils.e("PreferenceBookFragment getData :: throwable" + e.getMessage());
        showEmptyErrorView(getActivity().getString(R.string.txt_net_is_error), "1");
    }

    /**
     * The end callback fires before the code check, so it runs even on a nonzero code; code 0
     * replaces the whole list.
     */
    private void onMoreLoaded(HttpResponse<GuessData> response) throws Exception {
        if (loadingCallback != null) {
            loadingCallback.onRequestEnd();
        }
        if (response.getCode() == 0) {
            guessAdapter.setNewInstance(response.getData().getItems());
        }
    }

    private void onMoreLoadError(Throwable e) throws Exception {
        if (loadingCallback != null) {
            loadingCallback.onRequestEnd();
        }
    }

    /**
     * Sticky delivery means a previously posted EnabledFlag with enabled set triggers a load when
     * this fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGuessRefreshEvent(EnabledFlag event) {
        if (event.enabled) {
            loadMoreGuess();
        }
    }

    /**
     * Always uses the network-error image and a refresh action whose click runs loadGuess again.
     */
    public void showEmptyErrorView(String tips, String errorType) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.setShowActionText();
            emptyErrorView.setActionText(R.string.refresh);
            // 网络异常
            emptyErrorView.setEmptyImageResource(R.drawable.ic_network_error);
            emptyErrorView.showEmptyView(tips, errorType);
            emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
        }
    }

    private void onRetryClick(View view) {
        loadGuess();
    }

    public void hideEmptyErrorView() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.GONE);
        }
    }

}
