/*
 * Panel view that shows a book's cover, name and chapter catalogue, with the chapter being read
 * marked. The constructor inflates the layout, binds the views and sets the list adapters. setInfo
 * then stores the book id, cover, name and current chapter and starts a catalogue request. Its
 * result goes to setCataloguesData, which fills the header, marks the current chapter, shows the
 * chapter count and sets a click listener that opens the reader at the tapped chapter. setInfo
 * must be called after construction, because the views and adapters exist only once initView has
 * run.
 */
package com.teltavik.manga.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

import app.device.util.LogUtils;
import app.ui.adapter.ViewBeanAdapter;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.device.util.ImageLoader;
import app.ui.LoadMoreWrapperAdapter;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MenuBarStart extends ConstraintLayout {


    @BindView(R.id.iv_image)
    public AppCompatImageView iv_image;
    @BindView(R.id.tv_name)
    public AppCompatTextView tv_name;
    @BindView(R.id.rv_range_menu)
    public RecyclerView rv_range_menu;
    @BindView(R.id.tv_chapters_total)
    public TextView tvChaptersTotal;

    private Context mContext;

    private LoadMoreWrapperAdapter mEndWrapperAdapter;
    private ViewBeanAdapter<CataloguesBean> mCatalogAdapter;

    private int mBookId;
    private String mBookCover;
    private String mBookName;
    private int mChapter;//当前阅读的章节位置

    public MenuBarStart(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public MenuBarStart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }


    /**
     * Success callback of the catalogue request; it only passes the result on to
     * setCataloguesData.
     */
    private void onCataloguesLoaded(BookDetailCataloguesBean data) throws Exception {
        setCataloguesData(data);
    }

    private void initData() {
        // Requests the catalogue for mBookId, so setInfo must have set it first; errors are only
        // logged and leave the panel as it was.
        ApiManager.getInstance().getService().getBookCatalogues(mBookId)
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(this::onCataloguesLoaded, e1 -> LogUtils.log(e1.getMessage()));
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_start_draw_layout, this);
        // Fills the @BindView fields from the inflated layout; rv_range_menu is null until this
        // runs, so it must come before setAdapter.
        ButterKnife.bind(view, this);
        mCatalogAdapter = new ViewBeanAdapter<>(R.layout.item_view_catalog, context);
        // The RecyclerView holds the wrapper, not mCatalogAdapter, so data changes are announced
        // through mEndWrapperAdapter.
        mEndWrapperAdapter = new LoadMoreWrapperAdapter(mCatalogAdapter);
        mEndWrapperAdapter.setFooterEnabled(true);
        rv_range_menu.setAdapter(mEndWrapperAdapter);
    }

    private void setCataloguesData(BookDetailCataloguesBean data) {
        // Cover and name are set even when the catalogue turns out null or empty.
        ImageLoader.loadCoverWithCorners(getContext(), iv_image, mBookCover, 7);
        if (null != mBookName) {
            tv_name.setText(mBookName);
        }
        // With no chapters, the list, the chapter count and the click listener stay as they were.
        if (null == data || null == data.getCatalogues() || data.getCatalogues().size() <= 0) {
            return;
        }
        mCatalogAdapter.setData(getCataloguesWithChecked(mChapter, data.getCatalogues()));
        mEndWrapperAdapter.notifyDataSetChanged();
        tvChaptersTotal.setText(data.getCatalogues().size() + " " + mContext.getString(R.string.txt_chapters));
        mCatalogAdapter.setOnItemClickListener(new ViewBeanAdapter.OnItemClickListener<CataloguesBean>() {
            @Override
            public void onItemClick(View view, RecyclerView recyclerView, int position, CataloguesBean viewBean) {
                // Tapping the chapter already being read does nothing; any other chapter opens the
                // reader for this book at that chapter.
                if (viewBean.chapter == mChapter) return;
                ReadBookActivity.start(mContext, mBookId, viewBean.chapter);
            }
        });
    }


    /**
     * Changes the given list in place and returns it: the entry whose chapter equals index is
     * checked and all others are cleared. For example, index 3 over chapters 1 to 5 leaves only
     * chapter 3 checked. A null or empty list gives null, and an index below 1 returns the list
     * with its flags untouched.
     */
    public List<CataloguesBean> getCataloguesWithChecked(int index, List<CataloguesBean> keys) {
        if (null == keys || keys.size() == 0) return null;
        if (index < 1) return keys;
        for (CataloguesBean key : keys) {
            key.setChecked(key.getChapter() == index);
        }
        return keys;
    }

    public void setInfo(int bookId, String image, String name, int chapter) {
        this.mBookId = bookId;
        this.mBookCover = image;
        this.mBookName = name;
        this.mChapter = chapter;
        // The fields are assigned before initData because the request and its callback read them;
        // each call starts a new request.
        initData();
    }
}
