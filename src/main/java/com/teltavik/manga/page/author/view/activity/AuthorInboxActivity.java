/*
 * Runs the author inbox screen: a paged message list with pull to refresh and load more, an edit
 * mode for selecting and deleting messages, and a top banner that asks the user to turn on system
 * notifications. Data flows through the presenter: onResume asks it to check the notification
 * setting and sync messages, and its results come back through the MessageView callbacks, which
 * update the adapter, the refresh layout and the empty view. The normalMode flag, the adapter's
 * editing state and whether the refresh layout is enabled change together. initView and initList
 * run in onAfterCreate, so the menu dialog and the adapter exist before any click or callback uses
 * them.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DialogInboxView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.author.presenter.AuthorInboxPresenter;
import com.teltavik.manga.page.mine.bean.MessageBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.mvp.LoadingDialogUtils;
import app.device.util.ActivityNavigator;
import app.device.util.AppUtil;
import app.device.util.ToastUtils;
import author.contract.MessagePresenter2;
import author.contract.MessageView;
import app.mine.adapter.MessageAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AuthorInboxActivity extends BaseMvpActivity<MessagePresenter2>
        implements MessageView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.llLeftBack)
    public LinearLayoutCompat llLeftBack;
    @BindView(R.id.llRight)
    public LinearLayoutCompat llRight;
    @BindView(R.id.tvRightIcon)
    public AppCompatImageView tvRightIcon;
    @BindView(R.id.tvRightText)
    public AppCompatTextView tvRightText;
    @BindView(R.id.tvGo)
    public AppCompatTextView tvGo;
    @BindView(R.id.clTop)
    public ConstraintLayout clTop;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Created in initList rather than bound from the layout, so it stays null until then; several
     * methods check for null before using it.
     */
    public MessageAdapter adapter;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    @BindView(R.id.llDelete)
    public View llDelete;
    @BindView(R.id.tvSelectAll)
    public TextView tvSelectAll;
    @BindView(R.id.tvDelete)
    public TextView tvDelete;
    /**
     * True while browsing and false in edit mode; onClickRight uses it to choose between opening
     * the menu dialog and leaving edit mode.
     */
    public boolean normalMode = true;
    /**
     * Last value passed to checkNotifySetting; onGoClick opens the system settings only while this
     * is false.
     */
    public boolean notifySettingOn;

    public MyCustomDialog deleteDialog;
    public DialogInboxView inboxDialog;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_author_inbox);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        initView();
        initList();
    }

    public final void initList() {
        // The same value 2 is also passed to the presenter in createPresenter.
        adapter = new MessageAdapter(2);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        adapter.setClickListener(new MessageAdapter.MessageClickListener() {
            @Override
            public void onSelectChanged(int position, boolean selected, MessageBean messageBean) {
                // Enables delete only when at least one item is selected, and sets the toggle
                // label to deselect all only when every item is selected, so the bottom bar
                // matches the selection after each change.
                List<Integer> selectedIds = adapter.getSelectedIds();
                tvDelete.setEnabled(selectedIds.size() != 0);
                if (adapter.isAllSelected()) {
                    tvSelectAll.setText(R.string.app_deselect_all);
                } else {
                    tvSelectAll.setText(R.string.app_select_all);
                }
            }

            @Override
            public void onItemClick(int position, MessageBean messageBean) {
                // Only an unread message is marked read locally and reported to the presenter, so
                // reopening a message sends no second read request, and the list shows it as read
                // right away.
                if (!messageBean.isHasRead()) {
                    messageBean.setHasRead(true);
                    mPresenter.readMessage(messageBean);
                    adapter.notifyDataSetChanged();
                }
                Bundle bundle = new Bundle();
                // The key "message_bean" must match the key that AuthorInboxDetailActivity reads
                // in onAfterCreate.
                bundle.putSerializable("message_bean", messageBean);
                ActivityNavigator.launchActivity(AuthorInboxActivity.this,
                        AuthorInboxDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public MessagePresenter2 createPresenter() {
        return new AuthorInboxPresenter(this, 2);
    }

    @OnClick(R.id.llClose)
    public void onCloseClick(View view) {
        clTop.setVisibility(View.GONE);
    }

    @OnClick(R.id.tvGo)
    public void onGoClick(View view) {
        if (!this.notifySettingOn) {
            // 跳转通知权限开关
            AppUtil.openNotificationSettings(this, getApplicationInfo());
        }
    }

    @OnClick(R.id.llLeftBack)
    public void onClickLeft(View view) {
        finish();
    }

    @OnClick(R.id.llRight)
    public void onClickRight(View view) {
        // In edit mode this button shows the done text, so a tap leaves edit mode and turns
        // refresh back on instead of opening the menu.
        if (!normalMode) {
            // 点了done，恢复默认模式
            cancelDelMode();
            // 刷新列表
            resetListMode(false);
            return;
        }
        /**
         * 显示弹框
         * 弹框逻辑为：
         * 1、点击edit，进入列表可编辑模式
         * 2、点击mark ｜ unread all，列表所有内容标记为已读
         */
        inboxDialog.setX(10)
                .setY(51).setCallBack(new DialogInboxView.CatalogViewInterface() {
                    @Override
                    public void clickOne() {
                        // edit : 页面进入列表编辑模式
                        // 1、重置所有列表的选中状态为false -adapter.setEditing()
                        // 2、重置recyc上｜下拉刷新失效
                        if (getMessageData() == 0) {
                            ToastUtils.showToastText(getResources().getString(R.string.txt_notifications_not));
                            return;
                        }
                        // The flag changes first so that the next tap on the right button takes
                        // the done path; resetListMode(true) turns off refresh and load more and
                        // shows the delete bar.
                        normalMode = false;
                        resetListMode(true);

                        // 3、右上角变为done文本
                        tvRightIcon.setVisibility(View.GONE);
                        tvRightText.setVisibility(View.VISIBLE);
                        tvRightText.setText(getResources().getString(R.string.app_done));
                    }

                    @Override
                    public void clickTwo() {
                        updateMessage(true);
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 进入页面，要查询系统的通信是否开启，没有开启就要显示顶部的开启通信的条
        mPresenter.queryNotifySetting(this);
        // 进行页面数据的初始化
        mPresenter.syncMessages();
    }

    @Override
    public void checkNotifySetting(boolean isSystemOn) {
        // Kept so onGoClick knows whether the settings screen still needs to be opened.
        this.notifySettingOn = isSystemOn;
        if (!isSystemOn) {
            // 没有开启，就显示
            clTop.setVisibility(View.VISIBLE);
        } else {
            // 已经开启，就隐藏
            clTop.setVisibility(View.GONE);
        }
    }

    public final void showDeleteDialog(boolean isAll) {
        // isAll chooses between the title for deleting everything and the title for deleting a
        // selection.
        String message = isAll ?
                getString(R.string.delete_notification_all_title) :
                getString(R.string.delete_notification_title);
        deleteDialog = new MyCustomDialog.Builder(this,  R.style.translate_no_tittle_dialog)
                .setContentResId(R.layout.dialog_library_remove)
                .setText(R.id.tv_title, message)
                .setText(R.id.tv_left, getString(R.string.app_cancel))
                .setText(R.id.tv_understand, getString(R.string.delete))
                .setViewClick(R.id.tv_left, (view, dialog1) -> {})
                .setViewClick(R.id.tv_understand, (view, dialog1) -> deleteSelected(view, dialog1))
                .setWidth(305)
                .setHeight(0)
                .build();

        ToastUtils.showDialogSafely(deleteDialog);
    }

    @OnClick({R.id.tvSelectAll, R.id.tvDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles between selecting all and none, and updates the label and the delete button
            // to match, the same way onSelectChanged does for single items.
            case R.id.tvSelectAll:
                if (adapter != null) {
                    if (adapter.isAllSelected()) {
                        // 取消全选模式
                        adapter.setAllSelected(false);
                        tvSelectAll.setText(R.string.app_select_all);
                        tvDelete.setEnabled(false);
                    } else {
                        // 全选
                        adapter.setAllSelected(true);
                        tvSelectAll.setText(R.string.app_deselect_all);
                        tvDelete.setEnabled(true);
                    }
                }
                break;
            case R.id.tvDelete:
                // Passes whether every item is selected, so the dialog shows the title for
                // deleting everything.
                showDeleteDialog(adapter.isAllSelected());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the adapter's currently selected ids; the view and dialog arguments are not used.
     */
    private void deleteSelected(View view, View dialog) {
        if (mPresenter != null) {
            mPresenter.deleteMessages(adapter.getSelectedIds());
        }
    }

    // 确认刷新失败时候的点击事件
    private void retryLoad(View view) {
        // Set as the action of the error view's button in showEmptyErrorView, so a tap there
        // retries a full refresh.
        showLoadingDialog();
        mPresenter.refreshMessages();
    }

    /**
     * 取消编辑模式
     */
    public void cancelDelMode() {
        // Restores only the flag and the header button; callers also call resetListMode(false) to
        // turn refresh back on and hide the delete bar.
        normalMode = true;
        tvRightText.setVisibility(View.GONE);
        tvRightIcon.setVisibility(View.VISIBLE);
        tvRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_read_more, null));
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    public int getMessageData() {
        // Gives zero before initList has created the adapter; the edit option uses this count to
        // refuse an empty list.
        return adapter != null ? adapter.getItemCount() : 0;
    }

    // 初始化view
    public final void initView() {
        // The menu dialog is created once here and reused by every onClickRight.
        inboxDialog = new DialogInboxView(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        tvRightIcon.setVisibility(View.VISIBLE);
        tvRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_read_more, null));

        tvRightText.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyErrorView() {
        LoadingDialogUtils.hideErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView("", "2");
        }
    }

    @Override
    public void showEmptyErrorView(String title, String tips) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(title, tips);
            //添加事件
            emptyErrorView.getBtnAction()
                    .setOnClickListener(this::retryLoad);
        }
    }

    /**
     * Shows the no-notifications image and text; it is used when a refresh returns nothing and
     * after onClearMessageSuccess.
     */
    public void showEmptyMessageView() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.setEmptyImageResource(R.drawable.ic_history_empty);
        emptyErrorView.showEmptyView(getString(R.string.no_notification), "0");
    }

    @Override
    public void showMessage(int key) {
        LoadingDialogUtils.showMessageCode(this, key);
    }

    @Override
    public void showMessage(String key) {
        LoadingDialogUtils.showMessageText(this, key);
    }

    @Override
    public void showMessage(String message, int errorId) {
        LoadingDialogUtils.showMessageFiltered(this, message, errorId);
    }

    /**
     * MessageView的数据列表刷新回调
     */
    // 下拉刷新回调
    @Override
    public void onRefreshSuccess(List<MessageBean> messages, boolean hasReachedEnd) {
        // mRefreshLayout becomes null once the bindings are cleared, so a late presenter callback
        // returns here without touching views.
        if (mRefreshLayout == null || adapter == null) return;
        // A null or empty result shows the empty view but leaves the adapter's current items in
        // place.
        if (messages != null && messages.size() > 0) {
            this.hideEmptyErrorView();
            adapter.replaceItems(messages, hasReachedEnd);
        } else {
            showEmptyMessageView();
        }
        // The refresh spinner is finished in both branches, so it cannot stay visible after an
        // empty result.
        mRefreshLayout.finishRefresh();
        if (!hasReachedEnd) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    // 上拉加载回调
    @Override
    public void onLoadMoreSuccess(List<MessageBean> messages, boolean hasReachedEnd) {
        if (mRefreshLayout == null || adapter == null) return;
        // A null page leaves the adapter unchanged, but the load-more state is still finished
        // below.
        if (messages != null) {
            adapter.appendItems(messages, hasReachedEnd);
        }
        if (hasReachedEnd) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMoreMessages();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.syncMessages();
    }
    /**
     * 重置列表编辑状态
     * @param item true 编辑状态-无法刷新 false 正常状态-可刷新
     */
    public void resetListMode(boolean item) {
        // The adapter's editing state is set even when views are gone, so the adapter always
        // follows the requested mode.
        if (adapter != null)
            adapter.setEditing(item);

        if (mRefreshLayout == null || tvSelectAll == null || llDelete == null) return;
        if (!item) {
            // 退出编辑模式，恢复上拉下拉
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);
            llDelete.setVisibility(View.GONE);
        } else {
            //item true 不能上拉下拉。
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
            tvSelectAll.setText(R.string.app_select_all);
            llDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteMessageSuccess(List<Integer> deletedIds) {
        // 点击弹框删除按钮，回调的接口
        if (adapter != null) {
            adapter.removeItems(deletedIds);
            resetListMode(false);
            cancelDelMode();

            // 列表已空时重新加载数据
            if (adapter.getItemCount() == 0) {
                mPresenter.syncMessages();
            }
        }

    }

    /**
     * Clears the list and shows the empty view directly, then leaves edit mode the same way as
     * after a delete.
     */
    public void onClearMessageSuccess() {
        if (adapter != null) {
            adapter.clear();
            showEmptyMessageView();
            // 重置列表编辑状态
            resetListMode(false);
            cancelDelMode();
        }
    }

    /**
     * Passes the flag to the presenter and marks every adapter item with the same read state;
     * called with true from the menu's second option.
     */
    public void updateMessage(boolean isRead) {
        if (mPresenter != null) {
            // isRead 标记全部已读
            mPresenter.setNotifyEnabled(isRead);
        }
        // 全部标为已读
        if (adapter != null)
            adapter.setAllHasRead(isRead);
    }

}
