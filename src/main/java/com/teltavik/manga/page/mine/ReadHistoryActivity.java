/*
 * Shows the user's reading history as a paged, swipe-to-delete list. From it the user can delete
 * one entry, clear everything, or open a book at its saved progress. Refresh, load-more, onResume
 * and a sticky ChangedFlag event all ask the presenter to reload or page. The presenter answers
 * through the success callbacks, which update the adapter, the end-of-list footer and the refresh
 * layout. Deletions pass through a confirmation dialog whose confirm button calls the presenter,
 * and the delete and clear callbacks show the empty state once nothing is left.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.mvp.ReadHistoryPresenter;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.base.mvp.LoadingDialogUtils;
import app.device.util.ToastUtils;
import app.mine.adapter.ReadHistoryAdapter;
import app.ui.mine.view.ReadHistoryView;
import e.t.a.e.j.margin.ChangedFlag;
import app.device.util.DensityUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读历史页面Activity
 */
@SuppressLint("NonConstantResourceId")
public class ReadHistoryActivity extends BaseMvpActivity<ReadHistoryPresenter> implements ReadHistoryView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title_view)
    public SimpleTitleView mTitleView;

    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    public SwipeRecyclerView mRecyclerView;

    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    /**
     * Rebuilt on every showDeleteDialog call; only the most recent dialog is referenced.
     */
    public MyCustomDialog deleteDialog;

    /**
     * Inflated once in onAfterCreate and used as the end-of-list marker; each list callback
     * removes it first, so it is never attached twice.
     */
    public View footerView;
    public ReadHistoryAdapter historyAdapter;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_read_history);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public ReadHistoryPresenter createPresenter() {
        return new ReadHistoryPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.mPresenter.loadMore();
    }

    @Override
    public void onLoadMoreSuccess(List<ReadHistoryBean> musicList, boolean hasMore) {
        if (mRefreshLayout != null && historyAdapter != null) {
            // The footer is removed before appending so that, if re-added, it sits after the new
            // items; it returns only when this page is the last one, and a null page leaves it
            // off.
            mRecyclerView.removeFooterView(footerView);
            if (musicList != null) {
                historyAdapter.addItems(musicList);
                if (!hasMore) {
                    mRecyclerView.addFooterView(footerView);
                }
            }
            if (hasMore) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.mPresenter.reloadHistory();
    }

    @Override
    public void onRefreshSuccess(List<ReadHistoryBean> novels, boolean hasMore) {
        if (mRefreshLayout != null && historyAdapter != null) {
            mRecyclerView.removeFooterView(footerView);
            // Example: a first page of 20 items with hasMore false replaces the items, adds the
            // footer and marks no more data; a page with hasMore true shows the items with no
            // footer.
            if (novels != null && novels.size() > 0) {
                hideEmptyErrorView();
                historyAdapter.setItems(novels);
                if (!hasMore) {
                    mRecyclerView.addFooterView(footerView);
                }
            } else {
                // An empty result leaves the footer off and clears the adapter's old items.
                historyAdapter.clear();
                showEmptyHisToryView();
            }
            mRefreshLayout.finishRefresh();
            if (!hasMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onDelReadHistorySuccess(int position) {
        // Removes by adapter position; when this removal empties the list, the footer is detached
        // and the empty-history screen is shown.
        historyAdapter.remove(position);
        if (historyAdapter.getItemCount() == 0) {
            mRecyclerView.removeFooterView(footerView);
            showEmptyHisToryView();
        }
    }

    @Override
    public void onClearReadHistorySuccess() {
        // The footer is detached before clearing so an empty list does not show the end marker
        // under the empty screen.
        mRecyclerView.removeFooterView(footerView);
        historyAdapter.clear();
        showEmptyHisToryView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground shows the loading state and asks for a reload; the null
        // check guards the presenter call.
        showLoadingDialog();
        if (mPresenter != null) {
            mPresenter.reloadHistory();
        }
    }

    /**
     * Sticky delivery on the main thread means a ChangedFlag posted before this activity
     * subscribed is still received; only a flag whose changed field is true triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUploadRecord(ChangedFlag event) {
        if (event.changed) {
            mPresenter.reloadHistory();
        }
    }

    @Override
    public void showEmptyErrorView(String message, String type) {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(message, type);
        // Replaces whatever listener showEmptyHisToryView last set on the same action button, so
        // the button retries instead of navigating.
        emptyErrorView.getBtnAction().setOnClickListener(this::onEmptyRetryClick);
    }

    public void showEmptyHisToryView() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.setEmptyImageResource(R.drawable.ic_history_empty);
        // The action label is set before showEmptyView, and the button then opens MainActivity,
        // passing 1, instead of retrying.
        emptyErrorView.setActionText(R.string.read_now);
        emptyErrorView.showEmptyView(getString(R.string.txt_no_history_content), "0");
        emptyErrorView.getBtnAction().setOnClickListener(this::onGoReadClick);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView("", "2");
    }

    @Override
    public EmptyErrorView getErrorView() {
        // Unlike the other empty and error methods here, this returns the view that
        // LoadingDialogUtils gives for the activity, not the bound field.
        return LoadingDialogUtils.getErrorView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden view takes no layout space over the list.
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }

    @Override
    public void showMessage(int msgId) {
        LoadingDialogUtils.showMessageCode(this, msgId);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }

    @Override
    public void showMessage(String message, int type) {
        LoadingDialogUtils.showMessageFiltered(this, message, type);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The title menu acts as clear-all; when the adapter is empty it shows a toast instead of
        // opening the dialog.
        mTitleView.setOnMenuClickListener(this::onDeleteAllClick);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The creator gives every row, whatever its view type, a single right-side delete item;
        // menu clicks go to onItemMenuClick.
        mRecyclerView.setSwipeMenuCreator(this::createSwipeMenu);
        mRecyclerView.setOnItemMenuClickListener(this::onItemMenuClick);
        this.historyAdapter = new ReadHistoryAdapter();
        mRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setClickListener(this::openBook);
        // 添加底部
        footerView = getLayoutInflater().inflate(R.layout.layout_common_recycler_end, mRecyclerView, false);
    }

    private void onDeleteAllClick() {
        if (historyAdapter.getItemCount() == 0) {
            ToastUtils.showToastRes(R.string.txt_no_history_content);
        } else {
            this.showDeleteDialog(true, 0);
        }
    }

    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // 83 dp converted to pixels becomes the item's width, although the variable is named
        // height; the item's height matches the row.
        int height = DensityUtils.dp2px(83.0F);
        SwipeMenuItem favoritedItem = new SwipeMenuItem(this);
        favoritedItem.setBackground(R.drawable.bg_history_delete);
        favoritedItem.setText(R.string.delete);
        favoritedItem.setTextColor(ContextCompat.getColor(this, R.color.color_btn_text));
        favoritedItem.setTextSize(18);
        favoritedItem.setTextTypeface(ResourcesCompat.getFont(Utils.getApp(), R.font.akrobat_bold));
        favoritedItem.setWidth(height);
        favoritedItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(favoritedItem);
    }

    private void onItemMenuClick(SwipeMenuBridge menuBridge, int position) {
        // The menu closes first, whatever the direction and whether an item is found.
        menuBridge.closeMenu();
        // -1: the menu on the right side
        if (historyAdapter != null && -1 == menuBridge.getDirection()) {
            // A null item opens no dialog; the dialog carries the entry's id, not its adapter
            // position.
            ReadHistoryBean bean = historyAdapter.getItem(position);
            if (bean != null) {
                this.showDeleteDialog(false, bean.getId());
            }
        }
    }

    private void openBook(int pos, ReadHistoryBean history) {
        // Opens the reader on the entry's book at the progress stored with it.
        ReadBookActivity.start(this, history.getBookId(), history.getProgress());
    }

    public final void showDeleteDialog(boolean isClear, final int historyId) {
        // isClear picks both the dialog title and, through onConfirmDelete, whether the presenter
        // clears everything or deletes historyId; historyId is ignored when clearing, which is why
        // onDeleteAllClick passes 0.
        String content = isClear ? getString(R.string.delete_all_stories_title) : getString(R.string.delete_this_stories_title);
        deleteDialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                .setContentResId(R.layout.dialog_library_remove)
                .setText(R.id.tv_title, content)
                .setText(R.id.tv_left, getString(R.string.app_cancel))
                .setText(R.id.tv_understand, getString(R.string.delete))
                .setViewClick(R.id.tv_left, (view, dialogView) -> {
                })
                .setViewClick(R.id.tv_understand, (view, dialogView) -> onConfirmDelete(isClear, historyId, view, dialogView))
                .setWidth(305)
                .setHeight(0).build();
        // The cancel button's handler is empty.
        ToastUtils.showDialogSafely(deleteDialog);
    }

    private void onConfirmDelete(boolean isClear, int historyId, View view, View dialogView) {
        // Nothing in the view changes here; the list updates only when the presenter calls back
        // onClearReadHistorySuccess or onDelReadHistorySuccess.
        if (isClear) {
            mPresenter.clearReadHistory();
        } else {
            mPresenter.deleteHistory(historyId);
        }
    }

    private void onEmptyRetryClick(View view) {
        // Switches the EmptyErrorView to its loading state before asking the presenter to reload.
        showLoadingDialog();
        mPresenter.reloadHistory();
    }

    private void onGoReadClick(View view) {
        MainActivity.start(this, 1);
    }

}
