/*
 * Paged list of inbox messages of one type, used as a page of InboxActivity, with pull-to-refresh,
 * load-more, read marking and multi-select delete. messageType comes from the fragment arguments
 * in createPresenter and selects the adapter mode, dialog wording and empty text. Refresh and
 * paging requests go to the presenter, which answers through onRefreshSuccess and
 * onLoadMoreSuccess. Delete mode is switched by setDeleteMode. A confirmed delete goes to the
 * presenter, and onDeleteMessageSuccess removes the rows and tells InboxActivity to leave its own
 * delete mode.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.mine.bean.MessageBean;
import com.teltavik.manga.page.mine.mvp.MessagePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.base.mvp.LoadingDialogUtils;
import app.h5.bridge.Navigator;
import app.device.util.ToastUtils;
import app.mine.adapter.MessageAdapter;
import app.ui.mine.view.MessagePresenter2;
import app.ui.mine.view.MessageManageView;

import java.util.List;

/**
 * 功能描述：通知类型Fragment
 */
@SuppressLint("NonConstantResourceId")
public class MessageFragment extends BaseMvpFragment<MessagePresenter2> implements MessageManageView, OnRefreshListener, OnLoadMoreListener {

  @BindView(R.id.tvSelectAll)
  public TextView tvSelectAll;
  @BindView(R.id.tvDelete)
  public TextView tvDelete;
  @BindView(R.id.llDelete)
  public View llDelete;
  @BindView(R.id.mRefreshLayout)
  public SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.mRecyclerView)
  public RecyclerView mRecyclerView;
  @BindView(R.id.empty_error_view)
  public EmptyErrorView emptyErrorView;

  public MessageAdapter adapter;
  /**
   * Type 0 selects notification wording for dialogs and the empty view; any other value selects
   * message wording.
   */
  public int messageType;
  public MyCustomDialog dialog;

  /**
   * The type travels in the arguments under message_type, so it is restored along with the
   * fragment's arguments.
   */
  public static MessageFragment newInstance(int type) {
    MessageFragment fragment = new MessageFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("message_type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_message;
  }

  @Override
  public void initView(View view) {
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setOnLoadMoreListener(this);
    adapter = new MessageAdapter(messageType);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(adapter);

    adapter.setClickListener(new MessageAdapter.MessageClickListener() {
      @Override
      public void onSelectChanged(int position, boolean selected, MessageBean model) {
        // Delete is enabled only while at least one row is selected, and the label offers
        // deselect-all only when every row is selected.
        List<Integer> deleteIds = adapter.getSelectedIds();

        tvDelete.setEnabled(deleteIds.size() != 0);

        boolean allSelected = adapter.isAllSelected();
        if (allSelected) {
          tvSelectAll.setText(R.string.app_deselect_all);
        } else {
          tvSelectAll.setText(R.string.app_select_all);
        }
      }

      @Override
      public void onItemClick(int position, MessageBean model) {
        // A message's link is followed even if the message was already read; only unread messages
        // are marked read.
        if (!TextUtils.isEmpty(model.getLink())) {
          Navigator.handleProtocol(getContext(),model.getLink());
        }
        if (!model.isHasRead()) {
          // The model is marked read locally before the presenter reports it, then the whole list
          // is redrawn to show the change.
          model.setHasRead(true);
          presenter.readMessage(model);
          adapter.notifyDataSetChanged();
        }
      }
    });
  }

  public int getMessageCount() {
    // Returns 0 before initView has created the adapter.
    return adapter != null ? adapter.getItemCount() : 0;
  }

  @Override
  public MessagePresenter createPresenter() {
    if (getArguments() != null) {
      // messageType keeps its default of 0 when no arguments were set.
      messageType = getArguments().getInt("message_type");
    }
    return new MessagePresenter(this, messageType);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    presenter.selectAll();
  }


  @Override
  public void onRefreshSuccess(List<MessageBean> list, boolean hasNextPage) {
    // Returns early when the views or adapter are gone, so a reply that arrives after the view is
    // destroyed does nothing.
    if (mRefreshLayout == null || adapter == null) {
      return;
    }

    if (list != null && list.size() > 0) {
      hideEmptyErrorView();
      adapter.replaceItems(list, hasNextPage);
    } else {
      // An empty or null first page shows the empty view and does not call replaceItems.
      showEmptyView();
    }
    mRefreshLayout.finishRefresh();

    // Without a next page, load-more is closed with the no-more-data footer right after
    // refreshing.
    if (!hasNextPage) {
      mRefreshLayout.finishLoadMoreWithNoMoreData();
    }
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    presenter.loadNextPage();
  }

  @Override
  public void onLoadMoreSuccess(List<MessageBean> list, boolean hasNextPage) {
    if (mRefreshLayout == null || adapter == null) {
      return;
    }

    // A null page adds nothing, but load-more is still finished so the footer does not keep
    // spinning.
    if (list != null) {
      adapter.appendItems(list, hasNextPage);
    }
    if (hasNextPage) {
      mRefreshLayout.finishLoadMore();
    } else {
      mRefreshLayout.finishLoadMoreWithNoMoreData();
    }
  }

  @Override
  public void onDeleteMessageSuccess(List<Integer> deletedMessageIds) {
    if (adapter != null) {
      adapter.removeItems(deletedMessageIds);
      // Leaving delete mode here and in the parent activity keeps the fragment and InboxActivity
      // in the same mode.
      setDeleteMode(false);
      if (getActivity() != null && getActivity() instanceof InboxActivity) {
        ((InboxActivity) getActivity()).cancelDelMode();
      }

      // 删除后列表为空时重新刷新
      if (adapter.getItemCount() == 0) {
        // When the last rows were deleted, the first page is requested again to refill the list.
        presenter.selectAll();
      }
    }
  }

  public void setAllRead(boolean selected) {
    if (presenter != null) {
      presenter.setEditMode(selected);
    }
    if (adapter != null) {
      adapter.setAllHasRead(selected);
    }
  }

  public void setDeleteMode(boolean delete) {
    if (adapter != null) {
      adapter.setEditing(delete);
    }
    if (mRefreshLayout != null && tvSelectAll != null && llDelete != null) {
      if (delete) {
        // Refresh and load-more are turned off while editing, so paging cannot replace rows while
        // some are selected.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        // Entering delete mode resets the label to select-all; leaving only hides the delete bar.
        tvSelectAll.setText(R.string.app_select_all);
        llDelete.setVisibility(View.VISIBLE);
      } else {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        llDelete.setVisibility(View.GONE);
      }
    }
  }

  @OnClick( {R.id.tvSelectAll, R.id.tvDelete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvSelectAll:
        if (adapter == null) {
          return;
        }
        // Toggles between selecting every row and none, and keeps the label and the Delete button
        // in step with the choice.
        if (adapter.isAllSelected()) {
          adapter.setAllSelected(false);
          tvSelectAll.setText(R.string.app_select_all);
          tvDelete.setEnabled(false);
        } else {
          adapter.setAllSelected(true);
          tvSelectAll.setText(R.string.app_deselect_all);
          tvDelete.setEnabled(true);
        }
        break;
      case R.id.tvDelete:
        // Whether every row is selected decides only the dialog's wording; the rows deleted are
        // the adapter's selected ids.
        showDeleteDialog(adapter.isAllSelected());
        break;
    }
  }

  private void onDeleteConfirmed(View v1, View v2) {
    if (presenter != null) {
      // Sends the ids selected at the moment of confirmation; the view arguments from the dialog
      // are unused.
      presenter.deleteMessages(adapter.getSelectedIds());
    }
  }

  public final void showDeleteDialog(boolean isDelAll) {
    String delTitle = "";
    // Four possible titles: type 0 with all selected uses the notification delete-all title, type
    // 0 otherwise the single one, and other types use the message versions.
    if (messageType == 0) {
      delTitle = isDelAll ?  getString(R.string.delete_notification_all_title) : getString(R.string.delete_notification_title);
    } else {
      delTitle = isDelAll ? getString(R.string.delete_message_all_title) : getString(R.string.delete_message_title);
    }
    dialog = new MyCustomDialog.Builder(getContext(), R.style.translate_no_tittle_dialog)
      .setContentResId(R.layout.dialog_library_remove)
      .setText(R.id.tv_title, delTitle)
      .setText(R.id.tv_left, getString(R.string.app_cancel))
      .setText(R.id.tv_understand, getString(R.string.delete))
      .setViewClick(R.id.tv_left, (v1, v2) -> {/* 点击的是取消按钮，不处理*/})
      .setViewClick(R.id.tv_understand, (v1, v2) -> onDeleteConfirmed(v1, v2))
      .setWidth(305)
      .setHeight(0)
      .build();
    ToastUtils.showDialogSafely(dialog);
  }


  public void showEmptyView() {
    if (emptyErrorView == null) {
      return;
    }
    emptyErrorView.setVisibility(View.VISIBLE);
    // The empty state uses the history-empty image and code "0", with notification or message text
    // chosen by messageType.
    emptyErrorView.setEmptyImageResource(R.drawable.ic_history_empty);

    if (messageType == 0) {
      emptyErrorView.showEmptyView(getString(R.string.no_notification), "0");
    } else {
      emptyErrorView.showEmptyView(getString(R.string.no_message), "0");
    }
  }

  @Override
  public EmptyErrorView getErrorView() {
    return emptyErrorView;
  }

  @Override
  public void showEmptyErrorView(String errorMsg, String code) {
    if (emptyErrorView != null) {
      emptyErrorView.setVisibility(View.VISIBLE);
      emptyErrorView.showEmptyView(errorMsg, code);
      // The error view's button retries by showing the loading state and requesting the first
      // page.
      emptyErrorView.getBtnAction().setOnClickListener(this::onErrorRetry);
    }
  }

  private void onErrorRetry(View view) {
    showLoadingDialog();
    presenter.loadFirstPage();
  }

  @Override
  public void hideEmptyErrorView() {
    LoadingDialogUtils.hideErrorView(this);
  }

  @Override
  public void showLoadingDialog() {
    // The loading state is drawn by the same EmptyErrorView with an empty message and code "2"
    // rather than a dialog.
    if (emptyErrorView != null) {
      emptyErrorView.setVisibility(View.VISIBLE);
      emptyErrorView.showEmptyView("", "2");
    }
  }

  @Override
  public void hideLoadingDialog() {
    LoadingDialogUtils.goneErrorView(this);
  }

  @Override
  public void showMessage(String msg) {
    LoadingDialogUtils.showMessageText(this, msg);
  }

  @Override
  public void showMessage(int errorCode) {
    LoadingDialogUtils.showMessageCode(this, errorCode);
  }


  @Override
  public void showMessage(String msg, int code) {
    LoadingDialogUtils.showMessageFiltered(this, msg, code);
  }
}
