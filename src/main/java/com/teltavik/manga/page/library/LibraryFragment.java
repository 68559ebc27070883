/*
 * Drives the library shelf screen: shelf items from LibraryPresenter are shown in a nested
 * recycler inside a pull-to-refresh layout, and the user can select and remove items in an edit
 * mode. Presenter callbacks such as onLoadSuccess, onLoadFailed and showTaskInfo update the views.
 * Clicks wired by the binding class and by the adapter listener call back into the presenter
 * through refresh, removeItems, checkIn and loadData. Edit mode is state shared across the adapter
 * flag, the top, edit and remove bars, the remove button and whether pull-to-refresh is allowed,
 * and the same reset of all of these runs from several exits. Most methods use the bound views and
 * the adapter created in initViews, so they need initView to have run.
 */
package com.teltavik.manga.page.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.DialogEditView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.bean.LibraryItem;
import com.teltavik.manga.page.library.mvp.LibraryPresenter;
import com.teltavik.manga.page.library.widget.nestrecycler.NestedRecyclerView;
import com.teltavik.manga.page.mine.ReadHistoryActivity;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.search.SearchActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import app.account.BaseView;
import app.account.UserAccountUtils;
import app.config.ApiUrls;
import app.base.mvp.LoadingDialogUtils;
import analytics.EventTracker2;
import app.device.util.AppSettings;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.device.util.ActivityNavigator;
import app.device.util.AppUtil;
import app.library.shelf.LibraryShelfAdapter;
import e.t.a.e.j.margin.SelectedFlag;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.sign.view.LibraryView;
import app.sign.dialog.DailySignDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both view contracts, so the presenter reaches every UI effect through this fragment,
 * including the messages, the account saving and the empty or loading states.
 */
public class LibraryFragment extends BaseMvpFragment<LibraryPresenter> implements LibraryView, BaseView {

    @BindView(R.id.ll_content)
    public View llContent;
    @BindView(R.id.cl_shelf_top)
    public ConstraintLayout clShelfTop;
    @BindView(R.id.cl_shelf_edit)
    public ConstraintLayout clShelfEdit;
    @BindView(R.id.svgaImage)
    public SVGAImageView mSvgaImage;
    @BindView(R.id.iv_welfare)
    public ImageView mIvWelfare;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_remove)
    public TextView tvRemove;
    @BindView(R.id.ll_remove)
    public LinearLayout clRemove;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    public NestedRecyclerView rvList;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    /**
     * Popup opened from the history button; it is created in initViews and dismissed and nulled in
     * onDestroy.
     */
    public DialogEditView historyPopup;

    /**
     * Created in initViews; many handlers check it for null before resetting edit mode.
     */
    public LibraryShelfAdapter adapter;

    public MyCustomDialog removeDialog;

    /**
     * Created lazily on the first showTaskInfo and then reused, so its check-in listener is set
     * only once.
     */
    public DailySignDialog dailySignDialog;

    /**
     * Pull-to-refresh listener; the layout argument is ignored and the presenter reloads the
     * shelf.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    /**
     * initViews must come first, because it creates the adapter that initItemListener then
     * attaches its listener to.
     */
    @Override
    public void initView(View view) {
        initViews();
        initItemListener();
    }

    /**
     * When the fragment is hidden, edit mode is left and the selection cleared, so the shelf is
     * not still half-selected when the user returns; nothing happens if edit mode is off.
     */
    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (adapter != null && adapter.isEditMode()) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            adapter.setEditMode(false);
            adapter.selectAll(false);
            refreshLayout.setEnableRefresh(true);
        }
    }

    private void startSvgaAnimation() {
        mSvgaImage.startAnimation();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (mSvgaImage != null) {
            mSvgaImage.setVisibility(View.VISIBLE);
            // The animation starts through a delayed post on the view itself, 500 ms after the
            // view is made visible.
            mSvgaImage.postDelayed(this::startSvgaAnimation, 500L);
        }
        mIvWelfare.setVisibility(View.GONE);
    }

    /**
     * Adapter callbacks: a tap opens the reader at the saved progress, a long press enters edit
     * mode, and each selection change updates the remove button and the select-all label. For
     * example, with 4 items, selecting 4 enables remove and shows the deselect text, while
     * selecting 3 shows the select text.
     */
    public final void initItemListener() {
        adapter.setGuessAdapter(new LibraryShelfAdapter.OnShelfActionListener() {

            @Override
            public void onItemClick(View view, int pos, LibraryItem item) {
                EventTracker2.logFlagEvent("library_click", "books");
                ReadBookActivity.start(getActivity(), item.bookId, item.progress);
            }

            @Override
            public void onItemLongPress(int pos, LibraryItem item) {
                enterEditModeFromAdapter(LibraryFragment.this);
            }

            @Override
            public void onSelectionChanged(int selectedCount) {
                tvRemove.setEnabled(selectedCount > 0);
                if (selectedCount == getAdapter(LibraryFragment.this).getListSize()) {
                    tvSelectAll.setText(R.string.shelf_deselect_all);
                } else {
                    tvSelectAll.setText(R.string.shelf_select_all);
                }
            }
        });
    }

    public final void initViews() {
        int viewHeight = ImmersionBar.getStatusBarHeight(getActivity());
        // The top padding equals the status bar height, so the content starts below the status
        // bar.
        llContent.setPadding(0, viewHeight, 0, 0);

        refreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new LibraryShelfAdapter(this);
        rvList.setAdapter(adapter);
        rvList.setNestedScrollingEnabled(true);

        historyPopup = new DialogEditView(getActivity());

        // Gives the outer nested recycler the inner list it should hand scrolling to; null is
        // returned when the adapter holds no inner recycler.
        rvList.setChildRecyclerViewHelper(new NestedRecyclerView.ChildRecyclerViewHelper() {
            @Override
            public RecyclerView getChildRecyclerView() {
                if (getAdapter(LibraryFragment.this).getRecyclerView() != null)
                    return getAdapter(LibraryFragment.this).getRecyclerView();
                else
                    return null;
            }
        });

    }

    @Override
    public LibraryPresenter createPresenter() {
        return new LibraryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_library;
    }

    @Override
    public void showTaskInfo(DailySignTaskInfo dailySignTaskInfo) {
        // Visitor logins never get the sign-in dialog.
        if (SpUtils.getBoolean("is_visitor_login", false)) {
            return;
        }

        if (dailySignDialog == null) {
            (dailySignDialog = new DailySignDialog(requireContext())).setListener(this::requestDailySign);
        }

        // The dialog is rebound with each new task info and the current app status.
        dailySignDialog.bindData(dailySignTaskInfo, AppUtil.getStatus(MyApplication.getAppContext()));
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    private void requestDailySign() {
        presenter.checkIn();
    }

    /**
     * Static accessors let the anonymous listeners reach the fragment's adapter and edit mode.
     */
    public static LibraryShelfAdapter getAdapter(LibraryFragment lbFragment) {
        return lbFragment.adapter;
    }

    public static void enterEditModeFromAdapter(LibraryFragment fragment) {
        fragment.enterEditMode();
    }

    /**
     * The shared edit-mode setting is set to true and the click is logged even when the shelf is
     * empty. With zero items, only a toast is shown and the bars and the adapter are left as they
     * are.
     */
    public final void enterEditMode() {
        AppSettings.setShelfEditMode(true);
        EventTracker2.logFlagEvent("library_click", "edit_click");
        if (adapter != null && adapter.getListSize() > 0) {
            clShelfTop.setVisibility(View.GONE);
            clShelfEdit.setVisibility(View.VISIBLE);
            clRemove.setVisibility(View.VISIBLE);
            tvRemove.setEnabled(false);
            adapter.setEditMode(true);
            // Refresh is turned off while editing, so a pull cannot reload the list under an
            // active selection.
            refreshLayout.setEnableRefresh(false);
        } else {
            ToastUtils.showToastRes(R.string.library_is_empty);
        }
    }

    /**
     * Builds the title from the selection count and the list size, then shows the confirm dialog.
     * With 2 items, selecting 1 gives the one-item text and selecting 2 gives the all text. With 5
     * items, selecting 1 gives one, 3 gives selected and 5 gives all.
     */
    public void showRemoveDialog() {
        String title;
        if (adapter.getListSize() <= 2) {
            title = adapter.getSelectedCount() == 1 ? getString(R.string.delete_from_shelf_one) : getString(R.string.delete_from_shelf_all);
        } else {
            if (adapter.getSelectedCount() == 1) {
                title = getString(R.string.delete_from_shelf_one);
            } else if (adapter.getSelectedCount() < adapter.getListSize()) {
                title = getString(R.string.delete_from_shelf_selected);
            } else {
                title = getString(R.string.delete_from_shelf_all);
            }
        }
        removeDialog = new MyCustomDialog.Builder(getContext(), R.style.translate_no_tittle_dialog)
                .setContentResId(R.layout.dialog_library_remove)
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_left, getString(R.string.app_cancel))
                .setText(R.id.tv_understand, getString(R.string.delete))
                .setViewClick(R.id.tv_left, (view, view1) -> {
                })
                .setViewClick(R.id.tv_understand, (view, view1) -> confirmRemoveSelected(view, view1))
                .setWidth(305)
                .setHeight(0)
                .build();
        ToastUtils.showDialogSafely(removeDialog);
    }

    /**
     * Sends the adapter's selected ids to the presenter; the result comes back through the view
     * callbacks.
     */
    private void confirmRemoveSelected(View view, View view1) {
        presenter.removeItems(adapter.getSelectedIds());
    }

    @Override
    public String getUserToken() {
        return UserAccountUtils.readUserToken(this);
    }

    /**
     * Always reports the back press as handled. Whenever the adapter exists it resets the
     * edit-mode UI, whether or not edit mode was on.
     */
    public boolean onBackPressed() {
        if (adapter != null) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            adapter.setEditMode(false);
            adapter.selectAll(false);
            refreshLayout.setEnableRefresh(true);
        }
        return true;
    }

    @OnClick
    public void onWelfare() {
        // When checkForceLogin returns true, the page is not opened.
        if (ActivityNavigator.checkForceLogin()) {
            return;
        }

        String url = ApiUrls.h5Url + "#/welfareNew?hideNav=1";
        ActivityNavigator.openH5Page(getContext(), url);
    }

    @OnClick
    public void onCancelClick(View view) {
        if (adapter != null) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            adapter.setEditMode(false);
            adapter.selectAll(false);
            refreshLayout.setEnableRefresh(true);
        }
    }

    @OnClick
    public void onSearchClick(View view) {
        EventTracker2.logFlagEvent("library_click", "search");
        ActivityNavigator.startActivity(getContext(), SearchActivity.class);
    }

    /**
     * Sticky delivery means the last posted SelectedFlag also arrives when the fragment registers,
     * so a stale selected flag can reset edit mode at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainBackPress(SelectedFlag event) {
        if (event.selected && adapter != null) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            adapter.setEditMode(false);
            adapter.selectAll(false);
            refreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Toggles the selection using the adapter's own all-selected state and keeps the label showing
     * the opposite action.
     */
    @OnClick
    public void onSelectAllClick(View view) {
        if (adapter != null) {
            if (adapter.isAllSelected()) {
                adapter.selectAll(false);
                tvSelectAll.setText(R.string.shelf_select_all);
            } else {
                adapter.selectAll(true);
                tvSelectAll.setText(R.string.shelf_deselect_all);
            }
        }
    }

    @OnClick
    public void onRemoveClick(View view) {
        // The confirm dialog opens only when at least one item is selected.
        if (adapter != null && adapter.getSelectedCount() > 0) {
            showRemoveDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (historyPopup != null) {
            historyPopup.dismiss();
            historyPopup = null;
        }
    }

    /**
     * The popup's first option opens reading history and its second enters edit mode; the callback
     * is set again on every open.
     */
    @OnClick
    public void onHistoryClick(View view) {
        historyPopup.setX(10).setY(42).setCallBack(new DialogEditView.CatalogViewInterface() {
            @Override
            public void clickOne() {
                EventTracker2.logFlagEvent("library_click", "history_click");
                ActivityNavigator.launchActivity(getContext(), ReadHistoryActivity.class, null);
            }

            @Override
            public void clickTwo() {
                enterEditMode();
            }
        }).show();

    }

    @Override
    public void onLoadSuccess(LibraryData bean) {
        // The refresh spinner is stopped before the branch, so it ends on both the empty path and
        // the data path.
        refreshLayout.finishRefresh();
        List<LibraryItem> beans = bean.getItems();
        // A null or empty item list shows the empty view with type "0" and leaves the adapter's
        // data unchanged.
        if (beans == null || beans.size() <= 0) {
            showEmptyErrorView(getString(R.string.txt_no_library_content), "0");
            return;
        }
        hideEmptyErrorView();
        adapter.setData(bean);
    }

    /**
     * Restores the bars, the remove button and refresh. It then picks a toast by whether more than
     * one id is selected, and only after that calls adapter.exitEditMode.
     */
    @Override
    public void onLoadFailed() {
        clShelfTop.setVisibility(View.VISIBLE);
        clShelfEdit.setVisibility(View.GONE);
        clRemove.setVisibility(View.GONE);
        tvRemove.setEnabled(false);
        refreshLayout.setEnableRefresh(true);
        if (adapter.getSelectedIds().size() > 1) {
            ToastUtils.showToastRes(R.string.removed_n_novel_success);
        } else {
            ToastUtils.showToastRes(R.string.removed_1_novel_success);
        }
        if (adapter != null) {
            adapter.exitEditMode();
        }
    }

    @Override
    public void showEmptyErrorView(String errorMessage, String type) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.setActionText(R.string.txt_net_reload);
            emptyErrorView.showEmptyView(errorMessage, type);
            // The retry listener is set again on every call and both shows the loading state and
            // reloads the data.
            emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
        }
    }

    @Override
    public void hideEmptyErrorView() {
        LoadingDialogUtils.hideErrorView(this);
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.showDefaultEmptyView(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }

    private void onRetryClick(View view) {
        showLoadingDialog();
        presenter.loadData();
    }

    @Override
    public void saveAccountInfo(LoginResultBean loginResultBean, boolean showAlert) {
        UserAccountUtils.saveAccount(this, loginResultBean, showAlert);
    }

    @Override
    public void showMessage(int messageResId) {
        LoadingDialogUtils.showMessageCode(this, messageResId);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }

    @Override
    public void showMessage(String message, int length) {
        LoadingDialogUtils.showMessageFiltered(this, message, length);
    }

}
