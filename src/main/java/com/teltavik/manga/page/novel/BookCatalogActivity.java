/*
 * Shows the chapter list of one book with a four-column menu of chapter ranges above it.
 * onAfterCreate reads book_id and book_chapter, which start packs into the launch bundle, and asks
 * the presenter for the catalogue. bookCatalogData then fills the chapter list and the range menu.
 * isReversed, currentRangeIndex and catalogueStatusList are shared by the range click handler and
 * the order toggle: a range tap scrolls the list according to the current order, and flipping the
 * order clears the selected range.
 */
package com.teltavik.manga.page.novel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.CatalogueStatusVOSBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.mvp.BookCatalogPresenter;

import app.ui.adapter.ViewBeanAdapter;
import app.device.util.ActivityNavigator;
import app.device.util.DensityUtils;
import app.ui.LoadMoreWrapperAdapter;
import novel.detail.view.BookCatalogView;
import novel.detail.view.ChapterIndexView;
import app.ui.spacing.GridSpacingDecoration;

import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class BookCatalogActivity extends BaseMvpActivity<ChapterIndexView> implements BookCatalogView {

    @BindView(R.id.iv_arrow_down)
    public ImageView ivArrowDown;

    @BindView(R.id.tv_chapters_total)
    public TextView tvChaptersTotal;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.rv_range_menu)
    public RecyclerView rvRangeMenu;

    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    @BindView(R.id.fl_range_menu)
    public FrameLayout flRangeMenu;

    @BindView(R.id.v_line)
    public View vLine;

    /**
     * Holds the chapter rows; it is always shown through catalogAdapter, so change notices go to
     * the wrapper.
     */
    public ViewBeanAdapter<CataloguesBean> chapterAdapter;

    public LoadMoreWrapperAdapter catalogAdapter;

    public int bookId;
    public int chapterId;

    /**
     * True after an odd number of order toggles; range taps read it to map a range onto the
     * reversed list.
     */
    public boolean isReversed = false;
    public boolean isRangeMenuShown = false;
    public List<CatalogueStatusVOSBean> catalogueStatusList;

    public ViewBeanAdapter<CatalogueStatusVOSBean> rangeAdapter;
    /**
     * Index of the range marked selected, so the next tap or order flip can clear it; it is not
     * reset when cleared.
     */
    public int currentRangeIndex = 0;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_catalog_list);
    }

    @Override
    public BookCatalogPresenter createPresenter() {
        return new BookCatalogPresenter(this);
    }

    /**
     * The decoration's column count must match the layout manager's span of 4, or the spacing
     * lands on the wrong columns.
     */
    public final void initRangeMenu() {
        // GridSpacingDecoration: column in 4 and spacing in 5 dp.
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(4, DensityUtils.dp2px(this, 5f), false);
        rvRangeMenu.addItemDecoration(gridSpacingDecoration);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvRangeMenu.setLayoutManager(layoutManager);

        if (rangeAdapter == null) {
            rangeAdapter = new ViewBeanAdapter<>(R.layout.item_view_range_catalog, this);
        }
        rvRangeMenu.setAdapter(rangeAdapter);
    }

    public final void initChapterList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BookCatalogActivity.this, RecyclerView.VERTICAL, false));
        if (chapterAdapter == null) {
            chapterAdapter = new ViewBeanAdapter<>(R.layout.item_view_catalog, this);
        }

        // Wraps the chapter adapter so the list shows a footer row below the chapters.
        catalogAdapter = new LoadMoreWrapperAdapter(chapterAdapter);
        catalogAdapter.setFooterEnabled(true);
        mRecyclerView.setAdapter(catalogAdapter);
    }

    @Override
    public void onAfterCreate() {

        bookId = getIntent().getIntExtra("book_id", 0);
        chapterId = getIntent().getIntExtra("book_chapter", 0);

        initChapterList();
        initRangeMenu();

        // A missing book_id extra reads as 0, which still passes this check and starts loading.
        if (bookId >= 0) {
            showLoadingDialog();
            mPresenter.setChapterIndex(bookId);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bookCatalogData(BookDetailCataloguesBean data) {
        if (data != null) {
            // Kept so that unselectCurrentRange can clear the selection later, including after an
            // order flip.
            catalogueStatusList = data.getCatalogueStatusS();

            if (data.getCatalogues() != null && data.getCatalogues().size() > 0) {
                // addData appends, so the chapter matching chapterId is marked checked before the
                // rows are added.
                chapterAdapter.addData(getCataloguesWithChecked(chapterId, data.getCatalogues()));
                catalogAdapter.notifyDataSetChanged();

                // Show chapter total.
                tvChaptersTotal.setText(data.getCatalogues().size() + " " + getString(R.string.txt_chapters));

                chapterAdapter.setOnItemClickListener(new ViewBeanAdapter.OnItemClickListener<CataloguesBean>() {
                    @Override
                    public void onItemClick(View view, RecyclerView parent, int position, CataloguesBean itemData) {
                        // Opens the reader at the tapped row's chapter number, not at its
                        // position, so it still works when the list is reversed.
                        ReadBookActivity.start(BookCatalogActivity.this, bookId, itemData.chapter);
                    }
                });
            }

            // The range menu is filled even when the chapter list is empty.
            rangeAdapter.setData(data.getCatalogueStatusS());
            rangeAdapter.setOnItemClickListener(new ViewBeanAdapter.OnItemClickListener<CatalogueStatusVOSBean>() {

                private void dismissRangeMenuAfterSelect() {
                    hideRangeMenu();
                }

                @Override
                public void onItemClick(View view, RecyclerView parent, int position, CatalogueStatusVOSBean catalogueStatusVOSBean) {
                    // Clears the previous range before marking this one, so at most one range
                    // shows as selected.
                    if (data.getCatalogueStatusS() != null && data.getCatalogueStatusS().size() != 0) {
                        unselectCurrentRange(catalogueStatusList);
                        data.getCatalogueStatusS().get(position).setSelect(true);
                        rangeAdapter.notifyItemChanged(position);
                        currentRangeIndex = position;
                        if (isReversed) {
                            // Range indices are 1-based. Reversed with 100 items and endIndex 20,
                            // this scrolls to position 80.
                            scrollToChapter(chapterAdapter.getItemCount() - catalogueStatusVOSBean.getEndIndex());
                        } else {
                            // Converts the 1-based start to a list position: a range starting at
                            // 21 scrolls to position 20.
                            scrollToChapter(catalogueStatusVOSBean.getStartIndex() - 1);
                        }

                        // Posting the hide lets the menu close after the click has been handled.
                        rvRangeMenu.post(this::dismissRangeMenuAfterSelect);
                    }
                }
            });
        }
    }

    /**
     * Returns null for a null or empty list and the list unchanged when bookChapterId is below 1.
     * Otherwise it sets the checked flag on every item in place: for chapter 5, only the row with
     * chapter 5 stays checked.
     */
    public List<CataloguesBean> getCataloguesWithChecked(int bookChapterId, List<CataloguesBean> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        if (bookChapterId < 1) {
            return list;
        }
        for (CataloguesBean catalog : list) {
            catalog.setChecked(catalog.getChapter() == bookChapterId);
        }
        return list;
    }

    @OnClick({
            R.id.iv_list_order,
            R.id.fl_range_menu,
            R.id.cl_catalog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_range_menu:
                hideRangeMenu();
                break;
            case R.id.iv_list_order:
                // Reverses the backing list in place, returns to the top and clears the range
                // selection, because range positions were computed for the old order.
                isReversed = !isReversed;
                Collections.reverse(chapterAdapter.getData());
                catalogAdapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(0);
                unselectCurrentRange(catalogueStatusList);
                hideRangeMenu();
                break;
            case R.id.cl_catalog:
                // The header toggles the range menu, and tapping the menu's frame outside the grid
                // closes it.
                if (isRangeMenuShown) {
                    hideRangeMenu();
                } else {
                    showRangeMenu();
                }
                break;
            default:
                break;
        }
    }

    public final void showRangeMenu() {
        isRangeMenuShown = true;
        vLine.setVisibility(View.GONE);
        flRangeMenu.setVisibility(View.VISIBLE);
        // The arrow points one way at 90 degrees while the menu is open and the other way at -90
        // when closed; the divider line shows only while the menu is closed.
        ivArrowDown.setRotation(90.0f);
    }

    public final void hideRangeMenu() {
        isRangeMenuShown = false;
        vLine.setVisibility(View.VISIBLE);
        flRangeMenu.setVisibility(View.GONE);
        ivArrowDown.setRotation(-90.0f);
    }

    public final void unselectCurrentRange(List<CatalogueStatusVOSBean> chapterRangeList) {
        if (chapterRangeList == null || chapterRangeList.size() <= 0) {
            return;
        }
        // Skips an index past the end of a shorter list instead of throwing.
        if (currentRangeIndex >= chapterRangeList.size()) {
            return;
        }

        chapterRangeList.get(currentRangeIndex).setSelect(false);
        rangeAdapter.notifyItemChanged(currentRangeIndex);
    }

    public static void start(Context context, int bookId, int chapterId) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        bundle.putInt("book_chapter", chapterId);
        // The bundle keys here must match the ones onAfterCreate reads.
        ActivityNavigator.launchActivity(context, BookCatalogActivity.class, bundle);
    }

    @Override
    public void showLoadingDialog() {
        // Each view hook returns quietly while the bound error view is null.
        if (emptyErrorView == null) {
            return;
        }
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
    public void showEmptyErrorView(String msg, String code) {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(msg, code);
        // The action button is rewired each time the error view appears; a retry only brings back
        // the loading state.
        emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    public final void scrollToChapter(int chapterIndex) {
        // Skips -1; scrollToPositionWithOffset with offset 0 puts the target row at the top. The
        // cast relies on the LinearLayoutManager set in initChapterList.
        if (mRecyclerView != null && chapterIndex != -1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(chapterIndex, 0);
            }
        }
    }

    private void retryLoad(View view) {
        showLoadingDialog();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
