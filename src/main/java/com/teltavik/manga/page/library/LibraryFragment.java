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

import e.l.a.g_2;
import app.reader.core.base.account.BaseView;
import app.reader.core.base.account.UserAccountUtils;
import app.config.ApiUrls;
import app.reader.core.base.ui.LoadingDialogUtils;
import app.reader.core.base.track.EventTracker2;
import app.reader.core.base.util.AppSettings;
import app.reader.core.base.util.SpUtils;
import app.reader.core.base.util.ToastUtils;
import app.reader.core.base.util.ActivityNavigator;
import app.reader.core.base.util.AppUtil;
import app.library.shelf.LibraryShelfAdapter;
import e.t.a.e.j.margin.SelectedFlag;
import e.w.a.b.b.a.f_2;
import app.reader.core.page.library.view.LibraryView;
import app.reader.core.page.library.dialog.DailySignDialog;

import java.util.List;

import n.a.a.l_2;

import org.greenrobot.eventbus.ThreadMode;

public class LibraryFragment extends BaseMvpFragment<LibraryPresenter> implements LibraryView, BaseView {

    @BindView
    public View llContent;
    @BindView
    public ConstraintLayout clShelfTop;
    @BindView
    public ConstraintLayout clShelfEdit;
    @BindView
    public SVGAImageView mSvgaImage;
    @BindView
    public ImageView mIvWelfare;
    @BindView
    public TextView tvCancel;
    @BindView
    public TextView tvRemove;
    @BindView
    public LinearLayout clRemove;
    @BindView
    public TextView tvSelectAll;
    @BindView
    public SmartRefreshLayout refreshLayout;
    @BindView
    public NestedRecyclerView rvList;
    @BindView
    public EmptyErrorView emptyErrorView;

    public DialogEditView historyPopup;

    public LibraryShelfAdapter adapter;

    public MyCustomDialog removeDialog;

    public DailySignDialog dailySignDialog;

    private void onRefresh(f_2 refreshLayout) {
        presenter.refreshLibrary();
    }

    @Override
    public void initView(View view) {
        initViews();
        initItemListener();
    }

    @Override
    public void exitEditMode() {
        super.exitEditMode();
        if (adapter != null && adapter.isEditMode()) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            adapter.setEditMode(false);
            adapter.selectAll(false);
            refreshLayout.C(true);
        }
    }

    private void startSvgaAnimation() {
        mSvgaImage.s();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (mSvgaImage != null) {
            mSvgaImage.setVisibility(View.VISIBLE);
            mSvgaImage.postDelayed(this::startSvgaAnimation, 500L);
        }
        mIvWelfare.setVisibility(View.GONE);
    }

    public final void initItemListener() {
        adapter.setGuessAdapter(new LibraryShelfAdapter.OnShelfActionListener() {

            @Override
            public void onItemClick(View view, int pos, LibraryItem item) {
                EventTracker2.track("library_click", "books");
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
        int viewHeight = g_2.y(getActivity());
        llContent.setPadding(0, viewHeight, 0, 0);

        refreshLayout.F(this::onRefresh);

        adapter = new LibraryShelfAdapter(this);
        rvList.setAdapter(adapter);
        rvList.setNestedScrollingEnabled(true);

        historyPopup = new DialogEditView(getActivity());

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
    public void showDailySign(DailySignTaskInfo dailySignTaskInfo) {
        if (SpUtils.getBoolean("is_visitor_login", false)) {
            return;
        }

        if (dailySignDialog == null) {
            (dailySignDialog = new DailySignDialog(requireContext())).setOnSignListener(this::requestDailySign);
        }

        dailySignDialog.showTask(dailySignTaskInfo, AppUtil.getStatus(MyApplication.getAppContext()));
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    private void requestDailySign() {
        presenter.signIn();
    }

    public static LibraryShelfAdapter getAdapter(LibraryFragment lbFragment) {
        return lbFragment.adapter;
    }

    public static void enterEditModeFromAdapter(LibraryFragment fragment) {
        fragment.enterEditMode();
    }

    public final void enterEditMode() {
        AppSettings.setShelfEditMode(true);
        EventTracker2.track("library_click", "edit_click");
        if (adapter != null && adapter.getListSize() > 0) {
            clShelfTop.setVisibility(View.GONE);
            clShelfEdit.setVisibility(View.VISIBLE);
            clRemove.setVisibility(View.VISIBLE);
            tvRemove.setEnabled(false);
            adapter.setEditMode(true);
            refreshLayout.C(false);
        } else {
            ToastUtils.showToast(R.string.library_is_empty);
        }
    }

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
        ToastUtils.showDialog(removeDialog);
    }

    private void confirmRemoveSelected(View view, View view1) {
        presenter.removeBooks(adapter.getSelectedIds());
    }

    @Override
    public String getUserToken() {
        return UserAccountUtils.getUserToken(this);
    }

    public boolean onBackPressed() {
        if (adapter != null) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            adapter.setEditMode(false);
            adapter.selectAll(false);
            refreshLayout.C(true);
        }
        return true;
    }

    @OnClick
    public void onWelfare() {
        if (ActivityNavigator.isFastClick()) {
            return;
        }

        String url = ApiUrls.h5BaseUrl + "#/welfareNew?hideNav=1";
        ActivityNavigator.openWeb(getContext(), url);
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
            refreshLayout.C(true);
        }
    }

    @OnClick
    public void onSearchClick(View view) {
        EventTracker2.track("library_click", "search");
        ActivityNavigator.startActivity(getContext(), SearchActivity.class);
    }

    @l_2(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainBackPress(SelectedFlag event) {
        if (event.selected && adapter != null) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            adapter.setEditMode(false);
            adapter.selectAll(false);
            refreshLayout.C(true);
        }
    }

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

    @OnClick
    public void onHistoryClick(View view) {
        historyPopup.setX(10).setY(42).setCallBack(new DialogEditView.CatalogViewInterface() {
            @Override
            public void clickOne() {
                EventTracker2.track("library_click", "history_click");
                ActivityNavigator.startActivity(getContext(), ReadHistoryActivity.class, null);
            }

            @Override
            public void clickTwo() {
                enterEditMode();
            }
        }).show();

    }

    @Override
    public void onLoadSuccess(LibraryData bean) {
        refreshLayout.q();
        List<LibraryItem> beans = bean.getItems();
        if (beans == null || beans.size() <= 0) {
            showEmptyErrorView(getString(R.string.txt_no_library_content), "0");
            return;
        }
        hideEmptyErrorView();
        adapter.setData(bean);
    }

    @Override
    public void onRemoveSuccess() {
        clShelfTop.setVisibility(View.VISIBLE);
        clShelfEdit.setVisibility(View.GONE);
        clRemove.setVisibility(View.GONE);
        tvRemove.setEnabled(false);
        refreshLayout.C(true);
        if (adapter.getSelectedIds().size() > 1) {
            ToastUtils.showToast(R.string.removed_n_novel_success);
        } else {
            ToastUtils.showToast(R.string.removed_1_novel_success);
        }
        if (adapter != null) {
            adapter.clearBanner();
        }
    }

    @Override
    public void showEmptyErrorView(String errorMessage, String type) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.setActionText(R.string.txt_net_reload);
            emptyErrorView.showEmptyView(errorMessage, type);
            emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
        }
    }

    @Override
    public void hideEmptyErrorView() {
        LoadingDialogUtils.hideEmptyErrorView(this);
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.showLoadingDialog(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.hideLoadingDialog(this);
    }

    private void onRetryClick(View view) {
        showLoadingDialog();
        presenter.loadData();
    }

    @Override
    public void saveAccountInfo(LoginResultBean loginResultBean, boolean showAlert) {
        UserAccountUtils.saveAccountInfo(this, loginResultBean, showAlert);
    }

    @Override
    public void showMessage(int messageResId) {
        LoadingDialogUtils.showMessage(this, messageResId);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int length) {
        LoadingDialogUtils.showMessage(this, message, length);
    }

}
