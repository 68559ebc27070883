/*
 * Drawer panel for a book's chapter catalogue, showing the cover, title, chapter count and a
 * RecyclerView of entries. After construction a caller passes book details and the chapter list to
 * setInfo, which stores them, resets the order, applies night or day colours and then fills the
 * adapter. getCatalogues flags free chapters by position and marks the current chapter, either
 * from a given chapter number or from a record that CatalogueManager loads through
 * SchedulerProvider's schedulers. Tapping an entry stores it as the checked chapter and passes it
 * to the CatalogViewAction; the order button reverses the adapter list in place. Call
 * onDestroyView to release the view bindings.
 */
package com.teltavik.manga.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.manga.R;
import app.data.manager.CatalogueManager;
import app.network.api.SchedulerProvider;
import app.device.util.ImageLoader;
import app.home.recommend.CatalogAdapter;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class DrawerLayoutCatalogView extends LinearLayoutCompat {
    //目录
    @BindView(R.id.ivImage)
    public AppCompatImageView ivImage;
    @BindView(R.id.tvName)
    public AppCompatTextView tvName;
    @BindView(R.id.tvDetail)
    public AppCompatTextView tvDetail;
    @BindView(R.id.tvMenuChaptersTotal)
    public AppCompatTextView tvMenuChaptersTotal;
    @BindView(R.id.ivListOrder)
    public AppCompatImageView ivListOrder;
    @BindView(R.id.rvRangeMenu)
    public RecyclerView rvRangeMenu;
    @BindView(R.id.clContent)
    public LinearLayoutCompat clContent;
    @BindView(R.id.vLine)
    public View vLine;

    private Context mContext;
    private int mBookId;
    private String mBookCover;
    private String mBookName;

    /**
     * The list given to setInfo; getCatalogues flags its entries in place and hands the same
     * object to the adapter.
     */
    private List<CataloguesBean> mCataloguesData;
    //免费章节
    private int mFreeChapter;
    /**
     * Whether the adapter list is currently reversed; it decides which order icon is shown and is
     * reset to false by every setInfo.
     */
    private boolean isReverse = false;
    private CatalogAdapter mBookCatalogAdapter;

    private CatalogViewAction mAction;
    private Unbinder mUnbinder;

    /**
     * Loads the stored catalogue record for the current book; it may throw, so it runs inside
     * fromCallable.
     */
    private CataloguesBean queryCurrentChapter() throws Exception {
        return CatalogueManager.getInstance().queryCatalogue(mBookId);
    }

    /**
     * Applies a stored record only if it belongs to the book shown now, since mBookId may change
     * while the query runs. It checks the single entry whose chapter matches the record and clears
     * all the others.
     */
    private void updateCheckedState(List list, CataloguesBean bean) throws Exception {
        if (bean.getBookId() == mBookId) {
            for (int i = 0; i < list.size(); i++) {
                if (((CataloguesBean) list.get(i)).chapter == bean.getChapter()) {
                    ((CataloguesBean) list.get(i)).setChecked(true);
                } else {
                    ((CataloguesBean) list.get(i)).setChecked(false);
                }
            }
            mBookCatalogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chapter number to mark as checked; values of zero or less (setInfo's default is -1) mean the
     * number is read from storage instead.
     */
    private int mCurChapter;

    public DrawerLayoutCatalogView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public DrawerLayoutCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout is attached to this view, so the ButterKnife bind on the next line can find
        // its children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_start_draw_layout, this);
        mUnbinder = ButterKnife.bind(this);
        // The footer takes layout params from the inflated root but is not attached to it; the
        // adapter shows it below the entries.
        View footer_view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_recycler_end, (ViewGroup) view, false);
        // The adapter starts from the field as it is during construction; the entries arrive later
        // through setList in setCataloguesData.
        mBookCatalogAdapter = new CatalogAdapter(mCataloguesData);
        mBookCatalogAdapter.addFooterView(footer_view);
        rvRangeMenu.setAdapter(mBookCatalogAdapter);
    }

    /**
     * position indexes the adapter's current list, so after a reversal it still points at the
     * tapped entry without converting.
     */
    private void onCatalogueItemClick(BaseQuickAdapter adapter, View view, int position) {
        CataloguesBean bean = (CataloguesBean) adapter.getItem(position);
        if (bean != null) {
            setCatalogueChecked(bean.chapter, true);
            if (mAction != null) {
                mAction.onItemClick(bean);
            }
        }
    }

    /**
     * Only persists the chapter as this book's checked one and logs the result. The check marks on
     * screen are not changed here.
     */
    private void setCatalogueChecked(int chapter, boolean isChecked) {
        CataloguesBean bean = new CataloguesBean();
        bean.setBookId(mBookId);
        bean.setChapter(chapter);
        bean.setChecked(isChecked);
        CatalogueManager.getInstance().insertCatalogue(bean)
                .subscribe(results -> LogUtils.i("insertReadHistory success"),
                        Throwable::printStackTrace);
    }


    private void setCataloguesData(boolean isNightMode) {
        ImageLoader.loadCoverWithCorners(getContext(), ivImage, mBookCover, 7);
        if (mBookName != null) {
            tvName.setText(mBookName);
        }
        // A null or empty list leaves the adapter contents, the count text and the click listener
        // as they were.
        if (mCataloguesData != null && mCataloguesData.size() > 0) {
            mBookCatalogAdapter.setNightMode(isNightMode);
            mBookCatalogAdapter.setList(getCatalogues(mFreeChapter, mCataloguesData));
            // For example, 120 entries display as "120 " followed by the chapters string.
            tvMenuChaptersTotal.setText(mCataloguesData.size() + " " + mContext.getString(R.string.txt_chapters));
            mBookCatalogAdapter.setOnItemClickListener((adapter, view, position) -> onCatalogueItemClick(adapter, view, position));
        }
    }


    /**
     * 标记免费章节，并根据本地数据选中当前章节
     */
    @SuppressLint("CheckResult")
    public List<CataloguesBean> getCatalogues(int freeChapter, List<CataloguesBean> list) {
        // Flags depend on position, not chapter number: with freeChapter 3, indices 0, 1 and 2 are
        // free and index 3 onward are not.
        for (int i = 0; i < list.size(); i++) {
            if (i < freeChapter) {
                list.get(i).setFreeChapter(true);
            } else {
                list.get(i).setFreeChapter(false);
            }
        }
        // A known chapter is marked synchronously before the list is returned.
        if (mCurChapter > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).chapter == mCurChapter) {
                    list.get(i).setChecked(true);
                } else {
                    list.get(i).setChecked(false);
                }
            }
            mBookCatalogAdapter.notifyDataSetChanged();
        } else {
            // With no chapter given, the stored record is read on the schedulers SchedulerProvider
            // applies, and the check marks update after the list has already been returned; errors
            // are only printed.
            Observable.fromCallable(() -> queryCurrentChapter())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(bean -> updateCheckedState(list, bean), Throwable::printStackTrace);
        }
        // Returns the same list it received, now changed in place.
        return list;
    }


    public void onDestroyView() {
        // Calling this a second time makes the binding's unbind throw IllegalStateException.
        mUnbinder.unbind();
    }

    @OnClick({R.id.ivListOrder, R.id.tvDetail})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivListOrder:
                // Toggles the flag and picks the matching icon: down for the original order, up
                // for reversed.
                if (isReverse) {
                    isReverse = false;
                    ivListOrder.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_order_menu_down));
                } else {
                    isReverse = true;
                    ivListOrder.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_order_menu_up));
                }
                // Reverses the adapter's backing list in place, redraws it, and scrolls to the top
                // so the new first entry is visible.
                Collections.reverse(mBookCatalogAdapter.getData());
                mBookCatalogAdapter.notifyDataSetChanged();
                rvRangeMenu.scrollToPosition(0);
                break;

            case R.id.tvDetail:
                if (mAction != null) {
                    mAction.onDetailClick();
                }
                break;
        }
    }

    public DrawerLayoutCatalogView setCatalogViewAction(CatalogViewAction action) {
        mAction = action;
        return this;
    }


    /**
     * Passes -1 as the current chapter, so getCatalogues reads the checked chapter from storage.
     */
    public void setInfo(boolean isNightMode, BookDetailsBean bean, List<CataloguesBean> catalogueList) {
        setInfo(isNightMode, bean, catalogueList, -1);
    }

    public void upNightMode(boolean isNightMode) {
        if (isNightMode) {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvDetail.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvMenuChaptersTotal.setTextColor(ContextCompat.getColor(mContext, R.color.book_catalog_detail_night));
            clContent.setBackgroundResource(R.color.book_catalog_bg_11_night);
            rvRangeMenu.setBackgroundResource(R.color.book_catalog_bg_11_night);
            vLine.setBackgroundResource(R.color.book_catalog_line_night);
        } else {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.tv_catalog_unck));
            tvDetail.setTextColor(ContextCompat.getColor(mContext, R.color.tv_catalog_total));
            tvMenuChaptersTotal.setTextColor(ContextCompat.getColor(mContext, R.color.tv_catalog_total));
            clContent.setBackgroundResource(R.color.white);
            rvRangeMenu.setBackgroundResource(R.color.white);
            vLine.setBackgroundResource(R.color.book_catalog_line_white);
        }
    }

    /**
     * bookDetailsBean must be non-null. The order is reset because the new list arrives in its
     * original order, and colours are applied before the data is filled.
     */
    public void setInfo(boolean isNightMode, BookDetailsBean bookDetailsBean, List<CataloguesBean> list, int res) {
        mBookId = bookDetailsBean.getBookId();
        mBookCover = bookDetailsBean.getCover();
        mBookName = bookDetailsBean.getBookName();
        mCataloguesData = list;
        mFreeChapter = bookDetailsBean.getFreeChapter();
        mCurChapter = res;
        isReverse = false;
        ivListOrder.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_order_menu_down));
        upNightMode(isNightMode);
        setCataloguesData(isNightMode);
    }

    /**
     * Callbacks for the detail link and for a tapped catalogue entry; both are skipped while no
     * action is set.
     */
    public interface CatalogViewAction {
        void onDetailClick();

        void onItemClick(CataloguesBean bean);
    }
}
