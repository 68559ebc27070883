/*
 * Shows a novel's detail page, where a horizontal banner of related books picks which book's
 * details fill the rest of the screen. Startup requests go through BookDetailPresenter, which
 * answers through the BookDetailView callbacks (bookDetailData, bookDetails, bookCatalogData,
 * setRecommend, showBatchUnlockButton and others). Each callback writes into shared fields such as
 * listChapterItems, bookDetailsBean, sEntity and returnEntity. bindBookDetail makes a book the
 * current bookDetailsBean, and the click handlers, drawer and EventBus subscribers all act on that
 * bean. Changing banner page rebinds the page and, once scrolling stops, reloads the catalogue,
 * recommendations and unlock button for the new book.
 */
package com.teltavik.manga.page.novel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DrawerLayoutCatalogView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.ExpandableTextView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.base.widgets.RatingBar;
import com.youth.banner.transformer.ZoomOutPageTransformer;
import com.teltavik.manga.page.discover.ClassifyDetailActivity;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.mvp.BookDetailPresenter;
import com.teltavik.manga.page.share.XShare;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import app.account.BaseView;
import app.account.UserAccountUtils;
import app.config.ApiUrls;
import app.base.mvp.LoadingDialogUtils;
import app.bookevent.BookManagerEvent;
import app.data.manager.ReadHistoryManager;
import app.h5.bridge.Navigator;
import app.network.api.SchedulerProvider;
import analytics.EventTracker2;
import app.device.util.ActivityNavigator;
import app.device.util.AppSettings;
import app.device.util.ImageLoader;
import app.module.common.base.util.LikeHelper;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.model.sign.BookshelfEvent;
import app.home.recommend.BookBannerAdapter;
import app.home.recommend.BookTagAdapter;
import app.home.recommend.LastReadRecommendAdapter;
import novel.detail.view.CategoryTagView;
import novel.detail.view.BookDetailView;
import e.t.a.e.j.margin.Margins;
import e.t.a.e.j.page.PageLoader;

import io.reactivex.Observable;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The suppression covers the switch on R.id constants in onViewClicked, which lint flags because
 * resource ids may not be final.
 */
@SuppressLint("NonConstantResourceId")
public class BookDetailActivity extends BaseMvpActivity<CategoryTagView> implements
        BookDetailView, BaseView {

    /**
     * String form of the int "book_id" extra, with a missing extra giving "0". It is parsed back
     * to an int for loadBatchUnlockButton and onBookUnshelve, and it is the fallback id for the
     * recommendation refresh.
     */
    public String bookId;
    /**
     * The book currently bound to the screen, replaced on every bindBookDetail call. Reading,
     * sharing, bookshelf and catalogue actions all use this bean rather than the intent id.
     */
    public BookDetailsBean bookDetailsBean;
    //收藏按钮动画
    public LikeHelper likeAnimHelper;
    //本文tag标签的list
    public List<BookDetailsBean.TagsBean> categoryTagList = new ArrayList<>();

    //相似书籍adapter
    public LastReadRecommendAdapter lastReadBooksAdapter;
    public List<LastReadRecommend.LastReadRecommendItem> lastReadBooksList = new ArrayList<>();

    //bannerAdapter
    public BookBannerAdapter bannerAdapter;
    //tagsAdapter
    public BookTagAdapter tagAdapter;
    //分类tag，插入到tag列表首位
    public BookDetailsBean.TagsBean typeTag;

    /**
     * True until the first non-empty bookDetailData, so the banner start position is set only
     * once.
     */
    public boolean hasSetupBanner = true;

    //banner 的初始位置
    public int position = 0;
    //进入页面的位置
    public int enterPosition = 2;

    /**
     * False during the first bookDetailData call, so only later calls also move the banner with
     * setCurrentItem.
     */
    public boolean first = false;
    /**
     * Reset to false on every resume and passed to the catalogue drawer through setInfo.
     */
    public boolean isFinishMinePage = false;
    //dialog
    public MyCustomDialog dialog;
    /**
     * Award amount the cached dialog was built for. A different amount forces a rebuild in
     * showAddLibraryDialog.
     */
    private int dialogAwardAmount;
    //线上活动条图片
    public BookDetailsBean.DiscoverBannerVO bannerVo;
    //书籍列表
    public List<BookDetailsBean> listChapterItems;
    //书籍数据是否已加载
    public boolean isCanRequest = false;
    /**
     * Once a page has been selected, bookCatalogData only stores the catalogue and stops
     * refreshing the first-chapter preview.
     */
    public boolean isShow = false;//是否滑动了banner
    /**
     * Catalogue last passed to showFirstChapter, kept even when the preview is hidden. The
     * catalogue drawer reads its chapter list.
     */
    public BookDetailCataloguesBean sEntity;
    /**
     * Most recent catalogue from bookCatalogData, replayed by onBookEvent to redraw the preview.
     */
    public BookDetailCataloguesBean returnEntity;

    @BindView(R.id.tvToolbar)
    public Toolbar tvToolbar;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.viewLine)
    public View viewLine;
    @BindView(R.id.clTitle)
    public ConstraintLayout clTitle;
    @BindView(R.id.mBanner)
    public Banner mBanner;
    @BindView(R.id.tvStateName)
    public TextView tvStateName;
    @BindView(R.id.tvBookName)
    public TextView tvBookName;
    @BindView(R.id.tvTypes)
    public TextView tvTypes;
    @BindView(R.id.tvAdventureNum)
    public AppCompatTextView tvAdventureNum;
    @BindView(R.id.llTypes)
    public LinearLayoutCompat llTypes;
    @BindView(R.id.rbStar)
    public RatingBar rbStar;
    @BindView(R.id.tvScoreTextView)
    public TextView tvScoreTextView;
    @BindView(R.id.tvScore)
    public TextView tvScore;
    @BindView(R.id.tvSeeNum)
    public TextView tvSeeNum;
    @BindView(R.id.tvPercent)
    public AppCompatTextView tvPercent;
    @BindView(R.id.llPercent)
    public LinearLayoutCompat llPercent;
    @BindView(R.id.ivLikeDel)
    public ImageView ivLikeDel;
    @BindView(R.id.ivLikeAdd)
    public ImageView ivLikeAdd;
    @BindView(R.id.svImage)
    public SVGAImageView svImage;
    @BindView(R.id.rvTags)
    public RecyclerView rvTags;
    @BindView(R.id.clTags)
    public ConstraintLayout clTags;
    @BindView(R.id.clIntro)
    public ConstraintLayout clIntro;
    @BindView(R.id.tvIntro)
    public ExpandableTextView tvIntro;
    @BindView(R.id.clChapterOneContent)
    public ConstraintLayout clChapterOneContent;
    @BindView(R.id.recommendRecyclerView)
    public RecyclerView recommendRecyclerView;
    @BindView(R.id.tvStartRead)
    public TextView tvStartRead;
    @BindView(R.id.tvChaptersTotal)
    public TextView tvChaptersTotal;
    @BindView(R.id.tvSimilarBooks)
    public TextView tvSimilarBooks;
    @BindView(R.id.dlDrawerLayout)
    public DrawerLayout dlDrawerLayout;
    @BindView(R.id.dlDrawerLayoutCatalogView)
    public DrawerLayoutCatalogView dlDrawerLayoutCatalogView;
    @BindView(R.id.rlBanner)
    public FrameLayout rlBanner;
    @BindView(R.id.ivBanner)
    public AppCompatImageView ivBanner;
    @BindView(R.id.llRefresh)
    public LinearLayoutCompat llRefresh;
    @BindView(R.id.tvContent)
    public AppCompatTextView tvContent;
    @BindView(R.id.emptyErrorView)
    public EmptyErrorView emptyErrorView;
    @BindView(R.id.downloadContainer)
    public FrameLayout downloadContainer;
    @BindView(R.id.tvDiscount)
    public TextView tvDiscount;

    /**
     * Scroll offset from the previous scroll event, used to decide whether the title bar fade
     * still needs updating.
     */
    public int lastScrollY = 0;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_book_detail);
    }

    @Override
    public BookDetailPresenter createPresenter() {
        return new BookDetailPresenter(this);
    }

    @Override
    public void onAfterCreate() {
        // loadIntentData runs first because it creates tagAdapter and sends the first presenter
        // requests. The other setup steps only attach adapters and listeners.
        loadIntentData();
        setupRecommend();
        setupDrawer();
        setupScrollListener();
    }

    public final void loadIntentData() {
        bookId = "" + getIntent().getExtras().getInt("book_id", 0);
        // The helper drives the add-to-bookshelf animation on svImage and ivLikeDel. init is
        // called again before each animation plays.
        likeAnimHelper = new LikeHelper(this, svImage, ivLikeDel);
        likeAnimHelper.init();
        nestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recommendRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        tagAdapter = new BookTagAdapter(categoryTagList);
        rvTags.setAdapter(tagAdapter);

        if (!TextUtils.isEmpty(bookId)) {
            //获取小说名称、作者以及其他信息
            showLoadingDialog();
            mPresenter.loadBookDetail(bookId);
            //加载书籍分类的tag
            mPresenter.loadCategoryTags(bookId);
            //相似书籍
            mPresenter.loadRecommend(bookId);
            // Throws NumberFormatException if bookId is not a plain integer string.
            mPresenter.loadBatchUnlockButton(Integer.parseInt(bookId));

        }
    }

    public final void setupDrawer() {
        // Locked closed so a swipe can't open the catalogue. It opens only through the clCatalog
        // click.
        dlDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dlDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the user can swipe it shut, then locked again on close.
                dlDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                dlDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        dlDrawerLayoutCatalogView.setCatalogViewAction(new DrawerLayoutCatalogView.CatalogViewAction() {
            @Override
            public void onItemClick(CataloguesBean cataloguesBean) {
                if (dlDrawerLayout != null) {
                    dlDrawerLayout.closeDrawers();
                }
                if (cataloguesBean != null) {
                    // The reader opens 300 ms after closeDrawers starts the close. It uses
                    // bookDetailsBean's id together with the chosen chapter.
                    new Handler().postDelayed(() -> openChapter(cataloguesBean), 300);
                }
            }

            @Override
            public void onDetailClick() {
                if (dlDrawerLayout != null) {
                    dlDrawerLayout.closeDrawers();
                }
                // Reopens a detail page for the book on the current banner page. A click before
                // bookDetailData has run does nothing.
                if (listChapterItems != null) {
                    int bId = listChapterItems.get(mBanner.getViewPager2().getCurrentItem()).getBookId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("book_id", bId);
                    ActivityNavigator.launchActivity(BookDetailActivity.this, BookDetailActivity.class, bundle);
                }
            }

            private void openChapter(CataloguesBean cataloguesBean) {
                ReadBookActivity.start(BookDetailActivity.this, bookDetailsBean.getBookId(), cataloguesBean.chapter);
            }
        });
    }

    public final void setupRecommend() {
        lastReadBooksAdapter = new LastReadRecommendAdapter(lastReadBooksList);
        recommendRecyclerView.setAdapter(lastReadBooksAdapter);

        lastReadBooksAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null item, such as a position with no data, is ignored.
            LastReadRecommend.LastReadRecommendItem item = (LastReadRecommend.LastReadRecommendItem) adapter.getItem(position);
            if (item == null) return;
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", item.getBookId());
            // Launched with the application context rather than this activity.
            ActivityNavigator.launchActivity(Utils.getApp(), BookDetailActivity.class, bundle);
            EventTracker2.logFlagEvent("work_click", "similarBook");
        });
    }

    public void setupScrollListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Scroll distance over which the title bar fades from transparent to opaque.
            private final int maxOffset = ConvertUtils.dp2px(170.0F);
            // Keeps only the RGB bits of R.color.white, so an alpha byte can be ORed into the top
            // eight bits.
            private final int toolbarColor = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00FFFFFF;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    tvTitle.setText("");
                    viewLine.setVisibility(View.GONE);
                }
                // Runs while the previous offset was still inside the fade range. Once an event
                // has stored an offset at or past maxOffset, the bar stays as it is until an event
                // with a smaller offset.
                if (lastScrollY < maxOffset) {
                    scrollY = Math.min(maxOffset, scrollY);
                    lastScrollY = scrollY > maxOffset ? maxOffset : scrollY;
                    clTitle.setAlpha(1.0f * lastScrollY / maxOffset);
                    // Alpha byte is 255 * offset / maxOffset. For example, with maxOffset 510 px
                    // and offset 255, the byte is 127, giving 0x7F000000 ORed with toolbarColor.
                    tvToolbar.setBackgroundColor((255 * lastScrollY / maxOffset) << 24 | toolbarColor);
                    if (bookDetailsBean != null) {
                        tvTitle.setText(bookDetailsBean.getBookName());
                    }
                    viewLine.setVisibility(View.VISIBLE);
                    viewLine.setAlpha(1.0f * lastScrollY / maxOffset);
                }
                // Stores the raw, unclamped offset, which the next event compares against
                // maxOffset.
                lastScrollY = scrollY;
                View child = v.getChildAt(0);
                int height = child.getMeasuredHeight();
                int screenHeight = v.getMeasuredHeight();
            }
        });
        // The title bar starts fully transparent to match scroll offset 0.
        clTitle.setAlpha(0);
        tvToolbar.setBackgroundColor(0x00000000);
        viewLine.setAlpha(0);
        // Pulling up past the end of the page opens the reader at the saved progress.
        // finishLoadMore(500) ends the load-more state after a 500 ms delay.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.finishLoadMore(500);
            if (bookDetailsBean != null) {
                ReadBookActivity.start(BookDetailActivity.this, bookDetailsBean.getBookId(), bookDetailsBean.getProgress());
            }
            EventTracker2.logFlagEvent("work_click", "reading");
        });
    }

    @Override
    public void bookDetailData(List<BookDetailsBean> list) {
        // A null or empty list leaves the banner, the bound book and isCanRequest unchanged.
        if (list != null && list.size() > 0) {
            isCanRequest = true;
            listChapterItems = list;
            if (hasSetupBanner) {
                hasSetupBanner = false;
                // Fewer than three books start at position (initially 0). Three or more start at
                // enterPosition (initially 2), so the entry book is the third item.
                if (list.size() < 3) {
                    mBanner.setStartPosition(position);
                } else {
                    mBanner.setStartPosition(enterPosition);
                }
            }
            // The adapter and page listener are created once. Later lists only replace the banner
            // data, so the listener is not added twice.
            if (bannerAdapter == null) {
                bannerAdapter = new BookBannerAdapter(this, list);
                mBanner.setAdapter(bannerAdapter);
                addBannerPageListener(list);
            } else {
                mBanner.setDatas(list);
            }
            mBanner.isAutoLoop(false);
            //设置bannerGallery效果
            mBanner.setBannerGalleryEffect(90, 90, 1, 0.6f);
            mBanner.setPageTransformer(new ZoomOutPageTransformer());
            //增加画廊切换效果
            mBanner.addPageTransformer(new AlphaPageTransformer());
            mBanner.addBannerLifecycleObserver(this);
            // After a page is selected, position and enterPosition both hold that page index. A
            // later reload returns to the same page instead of the entry page.
            if (first) {
                if (list.size() < 3) {
                    mBanner.setCurrentItem(position, true);
                } else {
                    mBanner.setCurrentItem(enterPosition, true);
                }
            }
            first = true;
            // Binds the book at the chosen index. With fewer than three items, position must be
            // inside the list.
            if (list.size() < 3) {
                bindBookDetail(list.get(position));
            } else {
                bindBookDetail(list.get(enterPosition));
            }
        }

    }

    @Override
    public void bookCatalogData(int chapters, BookDetailCataloguesBean entity) {
        returnEntity = entity;
        // Before any page is selected the preview follows each catalogue that arrives. After that,
        // only onBookEvent redraws it.
        if (!isShow) {
            showFirstChapter(returnEntity);
        }
    }

    @Override
    public void bookDetails(BookDetailsBean bookDetailsBean) {
        // Copies the fresh bookshelf flag into every banner entry with the same book id. Swiping
        // back to that page then shows the updated like state.
        if (listChapterItems != null) {
            for (BookDetailsBean bean : listChapterItems) {
                if (bean.getBookId() == bookDetailsBean.getBookId()) {
                    bean.setOnBookshelf(bookDetailsBean.isOnBookshelf());
                }
            }
        }
        bindBookDetail(bookDetailsBean);
    }

    public final void addBannerPageListener(List<BookDetailsBean> list) {
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selection binds the page at once, but the network reloads wait for the scroll to
                // go idle in onPageScrollStateChanged.
                isShow = true;
                BookDetailActivity.this.position = position;
                enterPosition = position;

                // Guards against a page index beyond the current list.
                if (listChapterItems != null && listChapterItems.size() > 0 && position < listChapterItems.size()) {
                    bindBookDetail(listChapterItems.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 is the idle scroll state. The catalogue, recommendations and unlock button are
                // requested once per settled page, not on every intermediate page.
                if (state == 0) {
                    int currentItem = mBanner.getViewPager2().getCurrentItem();
                    // Assumes listChapterItems is set and the current item index is inside it.
                    mPresenter.loadCatalogue(listChapterItems.get(currentItem).getBookId());
                    mPresenter.loadRecommend(String.valueOf(listChapterItems.get(currentItem).getBookId()));
                    mPresenter.loadBatchUnlockButton(listChapterItems.get(currentItem).getBookId());
                }
            }
        });
    }

    /**
     * 显示第一章内容预览
     */
    public final void showFirstChapter(BookDetailCataloguesBean entity) {
        if (entity != null) {
            // Stored before the checks, so the drawer can still use the catalogue when the preview
            // is hidden.
            sEntity = entity;
            if (entity.getCatalogues() != null) {
                List<CataloguesBean> catalogues = entity.getCatalogues();
                if (catalogues != null && catalogues.size() > 0) {
                    CataloguesBean entitiFirst = catalogues.get(0);
                    // The preview text is for the first catalogue entry of the book on the current
                    // banner page. This needs listChapterItems to be non-null.
                    int bId = listChapterItems.get(mBanner.getViewPager2().getCurrentItem()).getBookId();
                    String body = PageLoader.getInstance().getChapterText(bId, entitiFirst);
                    // An empty or null body from PageLoader hides the preview section.
                    if (!TextUtils.isEmpty(body)) {
                        clChapterOneContent.setVisibility(View.VISIBLE);
                        tvContent.setText(body);
                    } else {
                        clChapterOneContent.setVisibility(View.GONE);
                    }
                } else {
                    clChapterOneContent.setVisibility(View.GONE);
                }
            } else {
                clChapterOneContent.setVisibility(View.GONE);
            }
        } else {
            clChapterOneContent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置书籍及推荐tag的点击事件
     */
    public final void setCategoryTagClickListener(BookDetailsBean book) {
        // Rebound on every bind so a click resolves tags against the book bound at that moment.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> onTagItemClick(book, adapter, view, position));
    }

    private void onTagItemClick(BookDetailsBean b, BaseQuickAdapter adapter, View view, int position) {
        // Adapter index 0 holds the type tag that bindBookDetail inserts ahead of the book's own
        // tags.
        BookDetailsBean.TagsBean tag = (BookDetailsBean.TagsBean) tagAdapter.getData().get(position);
        String name = tag.getTagName();
        int selectIndex = 0;

        List<CategoryTagBean> list = getCategoryTagList(b);
        // Finds the tag by name, and the last match wins. With no match, selectIndex stays 0. For
        // example, type "Fantasy" with tags [A, B] gives [Fantasy, A, B], so clicking B sends
        // position 2.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)) {
                selectIndex = i;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", selectIndex);
        bundle.putString("title", list.get(selectIndex).getName());
        // The cast needs the list to be Serializable. The ArrayList built in getCategoryTagList
        // meets this.
        bundle.putSerializable("discover_classify_index", (Serializable) list);
        ActivityNavigator.launchActivity(this, ClassifyDetailActivity.class, bundle);
    }

    public final List<CategoryTagBean> getCategoryTagList(BookDetailsBean b) {
        // Tags loaded by the presenter win when non-empty. Otherwise a list is built from
        // bookDetailsBean's tags, with b's first type in front, so indices match the tag adapter
        // order.
        List<CategoryTagBean> list = mPresenter.getCategoryTags();
        if (CollectionUtils.isNotEmpty(list)) {
            return list;
        }
        list = new ArrayList<>();
        for (BookDetailsBean.TagsBean t : bookDetailsBean.getTags()) {
            CategoryTagBean c = new CategoryTagBean();
            c.setCid(t.getTagId());
            c.setName(t.getTagName());
            // Every entry in this fallback list, including the type entry, gets type 2.
            c.setType(2);
            list.add(c);
        }
        CategoryTagBean c = new CategoryTagBean();
        c.setCid(b.getCid());
        c.setName(b.getTypes().isEmpty() ? "" : b.getTypes().get(0));
        c.setType(2);
        list.add(0, c);
        return list;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        isFinishMinePage = false;
        if (bookDetailsBean != null) {
            // The read-history query runs through SchedulerProvider's io transformer. Errors are
            // only printed, and the bean is left as it was.
            Observable.fromCallable(this::queryReadHistory)
                    .compose(SchedulerProvider.getInstance().io())
                    .subscribe(this::updateBookInfo,
                            Throwable::printStackTrace);
        }
        // isCanRequest keeps the first resume, before any detail data, from sending a second
        // request.
        if (isCanRequest) {
            if (bookDetailsBean != null) {
                mPresenter.loadBookDetail(String.valueOf(bookDetailsBean.getBookId()));
                mPresenter.loadBatchUnlockButton(bookDetailsBean.getBookId());
            }
        }
        EventTracker2.logFlagEvent("work_click", "home");

    }

    private ReadHistoryBean queryReadHistory() throws Exception {
        return ReadHistoryManager.getInstance().queryReadHistory(bookDetailsBean.getBookId());
    }

    /**
     * Updates only the bean fields. Views such as tvStartRead's label change at the next
     * bindBookDetail, while the read actions use the new progress right away.
     */
    private void updateBookInfo(ReadHistoryBean history) throws Exception {
        bookDetailsBean.setPercent(history.getPercent());
        bookDetailsBean.setProgress(history.getProgress());
    }

    /**
     * 根据书籍详情信息，更新数据
     *
     * @param bookDetail 书籍详情信息
     */
    @SuppressLint("SetTextI18n")
    public final void bindBookDetail(BookDetailsBean bookDetail) {
        bookDetailsBean = bookDetail;
        // Progress 0 shows "start reading"; any other value shows "continue reading".
        tvStartRead.setText(bookDetail.getProgress() == 0 ? R.string.start_reading : R.string.continue_reading);
        tvChaptersTotal.setText(bookDetail.getNowChapter() + " " + getString(R.string.txt_chapters));
        tvBookName.setText(bookDetail.getBookName());
        tvStateName.setText(bookDetail.getStateName());
        // The rank row needs both a non-zero rank and a non-empty rank category name.
        if (bookDetail.getRank() == 0 || TextUtils.isEmpty(bookDetail.getRankCidName())) {
            llTypes.setVisibility(View.GONE);
        } else {
            llTypes.setVisibility(View.VISIBLE);
            tvAdventureNum.setText(String.valueOf(bookDetail.getRank()));
            tvTypes.setText(" in " + bookDetail.getRankCidName());
        }
        tvScore.setText(bookDetail.getNowReadCount());
        tvSeeNum.setText(bookDetail.getScore());
        // The score must be a numeric string, or parseFloat throws NumberFormatException. For
        // example, "4.5" shows the percentile row and "3.9" shows tvScoreTextView instead.
        rbStar.setStar(Float.parseFloat(bookDetail.getScore()));
        if (Float.parseFloat(bookDetail.getScore()) < 4.0) {
            tvScoreTextView.setVisibility(View.VISIBLE);
            llPercent.setVisibility(View.GONE);
        } else {
            llPercent.setVisibility(View.VISIBLE);
            tvScoreTextView.setVisibility(View.GONE);
            tvPercent.setText(bookDetail.getRankPercent());
        }

        if (bookDetail.getDiscoverBannerVO() != null && !TextUtils.isEmpty(bookDetail.getDiscoverBannerVO().getCover())) {
            // Once ivBannerClose sets flag three, the discover banner stays hidden for every book,
            // not just this one.
            if (!AppSettings.getInstance().isFlagThree()) {
                rlBanner.setVisibility(View.VISIBLE);
                bannerVo = bookDetail.getDiscoverBannerVO();
                ImageLoader.loadBackground(this, ivBanner,
                        bookDetail.getDiscoverBannerVO().getCover(), 5);
            } else {
                rlBanner.setVisibility(View.GONE);
            }
        } else {
            rlBanner.setVisibility(View.GONE);
        }

        // Requires bookDetailsBean to be non-null, which the assignment at the top of this method
        // ensures.
        updateLikeState();

        if (!TextUtils.isEmpty(bookDetail.getIntro())) {
            clIntro.setVisibility(View.VISIBLE);
            tvIntro.setText(bookDetail.getIntro());
            tvIntro.setTextInvalidate();
        } else {
            clIntro.setVisibility(View.GONE);
        }
        if (bookDetail.getTags() == null || bookDetail.getTags().size() == 0) {
            clTags.setVisibility(View.GONE);
        } else {
            clTags.setVisibility(View.VISIBLE);
            // A fresh type tag is built from cid and the first type, or an empty name when there
            // are no types. It goes at index 0 after the book's tags replace the list.
            typeTag = new BookDetailsBean.TagsBean();
            typeTag.setTagId(bookDetail.getCid());
            typeTag.setTagName(bookDetail.getTypes().isEmpty() ? "" : bookDetail.getTypes().get(0));
            tagAdapter.setNightMode(true);
            tagAdapter.setList(bookDetail.getTags());
            tagAdapter.addData(0, typeTag);
            setCategoryTagClickListener(bookDetail);
        }
    }

    /**
     * Both states hide the svImage animation. Only the add or remove icon differs.
     */
    public final void updateLikeState() {
        //书籍是否收藏的事件处理
        if (bookDetailsBean.isOnBookshelf()) {
            svImage.setVisibility(View.GONE);
            ivLikeAdd.setVisibility(View.GONE);
            ivLikeDel.setVisibility(View.VISIBLE);
        } else {
            svImage.setVisibility(View.GONE);
            ivLikeAdd.setVisibility(View.VISIBLE);
            ivLikeDel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tvStartRead, R.id.ivShare, R.id.ivClose, R.id.ivLikeDel, R.id.ivLikeAdd, R.id.svImage,
            R.id.rlBanner, R.id.ivBannerClose, R.id.clCatalog, R.id.llRefresh,
            R.id.fl_download_container})
    public void onViewClicked(View view) {
        // Returns early when antiShakeUtils.isFastClick reports this view, so repeated taps don't
        // send duplicate requests.
        if (antiShakeUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_download_container:
                if (bookDetailsBean != null) {
                    startActivity(new Intent(this, BatchUnlockActivity.class)
                            .putExtra("BatchUnlockActivity.booId", bookDetailsBean.getBookId())
                            .putExtra("BatchUnlockActivity.startChapter", 1));
                }
                break;
            case R.id.clCatalog:
                // The catalogue opens only after a catalogue has reached showFirstChapter, which
                // fills sEntity.
                if (bookDetailsBean != null && sEntity != null) {
                    dlDrawerLayoutCatalogView.setInfo(isFinishMinePage, bookDetailsBean, sEntity.getCatalogues());
                    dlDrawerLayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.rlBanner:
                if (bannerVo != null && !TextUtils.isEmpty(bannerVo.getCmd())) {
                    Navigator.handleProtocol(this, bannerVo.getCmd());
                }
                break;
            case R.id.ivShare://分享
                if (bookDetailsBean != null) {
                    XShare.Builder builder = new XShare.Builder(BookDetailActivity.this);
                    builder.setBookDetails(bookDetailsBean);
                    builder.createDialog().show();
                }
                break;
            case R.id.ivLikeDel://删除收藏
                if (bookDetailsBean != null) {
                    mPresenter.removeFromBookshelf(String.valueOf(bookDetailsBean.getBookId()));
                }
                // Icons switch right away without waiting for the result. onBookShelfChanged and
                // onAddToLibraryEvent correct the bean afterwards.
                svImage.setVisibility(View.GONE);
                ivLikeAdd.setVisibility(View.VISIBLE);
                ivLikeDel.setVisibility(View.GONE);
                break;
            case R.id.ivLikeAdd://添加收藏
                if (bookDetailsBean != null) {
                    mPresenter.addToBookshelf(String.valueOf(bookDetailsBean.getBookId()));
                }
                // svImage shows the add animation, and tapping it again removes the book, as in
                // the svImage case.
                svImage.setVisibility(View.VISIBLE);
                ivLikeAdd.setVisibility(View.GONE);

                likeAnimHelper.init();
                likeAnimHelper.record("praise");
                EventTracker2.logFlagEvent("work_click", "addBook");
                break;
            case R.id.svImage:
                if (bookDetailsBean != null) {
                    mPresenter.removeFromBookshelf(String.valueOf(bookDetailsBean.getBookId()));
                }
                ivLikeAdd.setVisibility(View.VISIBLE);
                svImage.setVisibility(View.GONE);
                break;
            case R.id.tvStartRead:
                if (bookDetailsBean != null) {
                    ReadBookActivity.start(this, bookDetailsBean.getBookId(), bookDetailsBean.getProgress());
                }
                EventTracker2.logFlagEvent("work_click", "reading");
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivBannerClose:
                AppSettings.getInstance().setFlagThree(true);
                rlBanner.setVisibility(View.GONE);
                break;
            case R.id.llRefresh://换一换
                // Falls back to the intent id when no book has been bound yet.
                mPresenter.loadRecommend(bookDetailsBean != null ? String.valueOf(bookDetailsBean.getBookId()) : bookId);
                break;
            default:
                break;
        }
    }

    private void openWelfarePage(View view, View view1) {
        // Opens the welfare H5 page under ApiUrls.h5Url. It is used by the dialog's check button.
        ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/welfareNew?hideNav=1");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookEvent(BookManagerEvent bookEvent) {
        // Holds the book id of the current banner page despite its name, or 0 when there is no
        // banner data yet. Because the subscription is sticky, an event posted earlier is
        // delivered on registration.
        int chapterTotal = listChapterItems != null ? listChapterItems.get(mBanner.getViewPager2().getCurrentItem()).getBookId() : 0;
        // Only an event for the current banner book redraws the preview, using the last catalogue
        // from bookCatalogData.
        if (bookEvent.bookId.equals(String.valueOf(chapterTotal))) {
            showFirstChapter(returnEntity);
        }
    }

    @Override
    public boolean isSupportEventBus() {
        // Returns true so the base activity registers this activity for the EventBus subscribers
        // below.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToLibraryEvent(BookshelfEvent event) {
        // Applies only when the event's level equals the bound book id, then refreshes the like
        // icons.
        if (bookDetailsBean != null && bookDetailsBean.getBookId() == event.level) {
            bookDetailsBean.setOnBookshelf(event.checked);
            updateLikeState();
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return this.emptyErrorView;
    }

    private void retryLoad(View v) {
        // Retry reloads the detail data with the intent id and shows the loading state again.
        if (antiShakeUtils.isFastClick(v)) return;
        showLoadingDialog();
        mPresenter.loadBookDetail(bookId);
        mPresenter.loadBookDetails(bookId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBookUnlockEvent(Margins event) {
        // Only events for the bound book apply; top, right and bottom carry start, end and
        // button status.
        if (bookDetailsBean == null || bookDetailsBean.getBookId() != event.bookId) return;

        applyUnlockState(event.getTop(), event.getRight(), event.getBottom());
    }

    @Override
    public void onBookUnshelve() {
        // Replaces this page with NotFoundBookActivity for the intent id, then finishes.
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", Integer.parseInt(bookId));
        ActivityNavigator.launchActivity(Utils.getApp(), NotFoundBookActivity.class, bundle);
        finish();
    }

    public final void applyUnlockState(int start, int end, int btnStatus) {
        if (bookDetailsBean == null) {
            return;
        }
        // btnStatus 0 marks the bound book as coin-unlocked; any other value clears it.
        bookDetailsBean.setCoinUnlocked(btnStatus == 0);

        List<CataloguesBean> cataloguesBeans = bookDetailsBean.getCatalogues();
        // start and end are 1-based, inclusive chapter numbers. For example, start 3 and end 5
        // with 10 catalogues mark indices 2, 3 and 4 free. A start of 0 or less, or an end past
        // the list size, changes nothing.
        if (start > 0 && cataloguesBeans.size() >= end) {
            for (int i = start; i <= end; i++) {

                int index = i - 1;
                cataloguesBeans.get(index).setFree(true);
            }
        }

    }

    @Override
    public void hideLoadingDialog() {
        // Loading and error states share emptyErrorView, so hiding the loading state hides the
        // whole view.
        if (this.emptyErrorView == null) return;
        this.emptyErrorView.setVisibilityGone();
    }

    @Override
    public String getUserToken() {
        return UserAccountUtils.readUserToken(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean data, boolean rememberPassword) {
        UserAccountUtils.saveAccount(this, data, rememberPassword);
    }

    @Override
    public void setRecommend(LastReadRecommend entity) {
        // The heading and the refresh button are hidden for a null or empty list. The adapter
        // still receives the list either way.
        if (entity.getItems() == null || entity.getItems().size() == 0) {
            tvSimilarBooks.setVisibility(View.GONE);
            llRefresh.setVisibility(View.GONE);
        } else {
            tvSimilarBooks.setVisibility(View.VISIBLE);
            llRefresh.setVisibility(View.VISIBLE);
        }
        lastReadBooksAdapter.setNewInstance(entity.getItems());
    }

    @Override
    public void showEmptyErrorView(String title, String desc) {
        if (this.emptyErrorView == null) return;
        this.emptyErrorView.setVisibility(View.VISIBLE);
        this.emptyErrorView.showEmptyView(title, desc);
        // Retry is rebound on every error so its click reruns retryLoad.
        this.emptyErrorView.getBtnAction().setOnClickListener(view -> retryLoad(view));
    }

    @Override
    public void showLoadingDialog() {
        if (this.emptyErrorView == null) return;
        this.emptyErrorView.setVisibility(View.VISIBLE);
        this.emptyErrorView.showEmptyView("", "2");
    }

    @Override
    public void hideEmptyErrorView() {
        LoadingDialogUtils.hideErrorView(this);
    }

    public boolean isLogin() {
        return UserAccountUtils.isLoggedIn(this);
    }

    @Override
    public void showMessage(int resId) {
        LoadingDialogUtils.showMessageCode(this, resId);
    }

    @Override
    public void showMessage(String msg) {
        LoadingDialogUtils.showMessageText(this, msg);

    }

    @Override
    public void showMessage(String message, int code) {
        LoadingDialogUtils.showMessageFiltered(this, message, code);
    }

    @Override
    public void onBookShelfChanged(boolean checked, AddBookshelf entity) {
        // The bean's flag changes, but the icons are not redrawn here; the click handlers already
        // set them.
        if (bookDetailsBean != null) {
            bookDetailsBean.setOnBookshelf(checked);
        }
        if (checked) {
            // A positive award amount logs an event and shows the award dialog. Otherwise a plain
            // success message appears. Removal shows nothing.
            if (entity != null && entity.getAwardAmount() > 0) {
                EventTracker2.logFlagEvent("EarnBonus_Click", "AddToLibrary_task");
                showAddLibraryDialog(entity.getAwardAmount());
            } else {
                showMessage(R.string.add_library_success);
            }
        }
    }

    public void showAddLibraryDialog(int num) {
        // Built once per award amount and reused while the amount stays the same.
        if (dialog == null || dialogAwardAmount != num) {
            dialogAwardAmount = num;
            dialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setContentResId(R.layout.dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.added_to_library_award_n_bonus, num))
                    .setText(R.id.tv_left, getResources().getString(R.string.ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.check))
                    .setViewClick(R.id.tv_left, (view, view1) -> {

                    })
                    .setViewClick(R.id.tv_understand, (view, view1) -> {
                        openWelfarePage(view, view1);
                    })
                    .setWidth(305)
                    .setHeight(0)
                    .build();

        }
        // The cached or new dialog is handed to ToastUtils.showDialogSafely for display.
        ToastUtils.showDialogSafely(dialog);
    }

    @Override
    public void showBatchUnlockButton(BatchUnlockButton data) {
        // The download entry shows only when the server allows it and the user has no valid VIP.
        if (data.isShowDownload() && !SpUtils.isVipValid()) {
            downloadContainer.setVisibility(View.VISIBLE);
            tvDiscount.setVisibility(data.isShowOff() ? View.VISIBLE : View.GONE);
            // A positive discount is formatted with the default locale, so 30 becomes "30%OFF".
            // Zero or less shows just "OFF".
            if (data.getDiscount() > 0) {
                tvDiscount.setText(String.format(Locale.getDefault(),
                        "%d%%OFF",
                        data.getDiscount()));
            } else {
                tvDiscount.setText("OFF");
            }
        } else {
            downloadContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open catalogue drawer first. Only with the drawer closed does it leave
        // the page.
        if (dlDrawerLayout != null && !dlDrawerLayout.isDrawerOpen(dlDrawerLayoutCatalogView)) {
            super.onBackPressed();
        } else if (dlDrawerLayout != null) {
            dlDrawerLayout.closeDrawers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dlDrawerLayout != null) {
            dlDrawerLayout.closeDrawers();
        }
        // Releases the catalogue view's own resources after the drawers are closed.
        if (dlDrawerLayoutCatalogView != null) {
            dlDrawerLayoutCatalogView.onDestroyView();
        }
    }
}
