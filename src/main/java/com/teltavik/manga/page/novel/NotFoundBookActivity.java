/*
 * Presents a horizontal list of recommended books, with a detail area for the selected one.
 * createPresenter reads the book id and name from the launch intent. initView wires the title bar,
 * pull-to-refresh and two horizontal lists, and initData passes the id to the presenter's
 * showMessage and shows the name as the title. loadRecommendSuccess fills the list. Each selection
 * callback stores the item in selectedItem and refills the detail area. Pull-to-refresh then opens
 * that item in the reader, while tapping a card opens its detail page.
 */
package com.teltavik.manga.page.novel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.mvp.LoadingDialogUtils;
import app.device.util.ActivityNavigator;
import app.databinding.ActivityNotFoundBookBinding2;
import app.home.recommend.BookTagAdapter;
import app.home.recommend.RelevanceRecommendAdapter;
import novel.detail.view.RecommendView;
import novel.detail.view.TextMessageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.mvp.NotFoundBookPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class NotFoundBookActivity extends BaseMvpActivity<TextMessageView> implements RecommendView {

    /**
     * Both fields hold empty strings until createPresenter overwrites them from the launch intent.
     */
    public String bookId = "", bookName = "";

    public RelevanceRecommendAdapter recommendAdapter;
    public BookTagAdapter tagAdapter;
    /**
     * Holds the last item reported by the recommendation list's selection callback. It stays null
     * until the first selection, and pull-to-refresh opens the reader only when it is set.
     */
    public LastReadRecommend.LastReadRecommendItem selectedItem;

    public ActivityNotFoundBookBinding2 binding;

    @Override
    public void initBeforeViews() {
        // binding is assigned here and read by initView and initData, so this method has to run
        // before those two.
        binding = ActivityNotFoundBookBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onAfterCreate() {
        // initView runs first so that both adapters exist before initData starts anything that may
        // deliver items to them.
        initView();
        initData();
    }

    @Override
    public TextMessageView createPresenter() {
        // getIntExtra falls back to 0, so a missing id becomes the string "0". getStringExtra
        // returns null when no name was put, and start puts only book_id.
        bookId = String.valueOf(getIntent().getIntExtra("book_id", 0));
        bookName = getIntent().getStringExtra("book_name");
        return new NotFoundBookPresenter(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        // The loading and error callbacks below keep no state here; each one delegates to
        // LoadingDialogUtils with this activity.
        return LoadingDialogUtils.getErrorView(this);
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
    public void showEmptyErrorView(String message, String code) {
        LoadingDialogUtils.showErrorView(this, message, code);
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.showDefaultEmptyView(this);
    }

    @Override
    public void showMessage(int message) {
        LoadingDialogUtils.showMessageCode(this, message);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }

    @Override
    public void showMessage(String message, int type) {
        LoadingDialogUtils.showMessageFiltered(this, message, type);
    }

    public final void initData() {
        mPresenter.showMessage(bookId);
        binding.titleView.setTitle(bookName);
    }

    public final void initView() {
        //点击了返回按钮
        binding.titleView.setOnBackClickListener(this::finish);
        //点击了进入首页推荐
        binding.tvDiscoverMore.setOnClickListener(this::openMainPage);
        //下拉
        binding.smartRefreshLayout.setOnRefreshListener(this::onRefreshRead);
        // Both lists scroll horizontally. The recommendation list also reports the selected
        // position, which drives the detail area.
        binding.recommendRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recommendAdapter = new RelevanceRecommendAdapter();
        binding.recommendRecycler.setAdapter(recommendAdapter);
        binding.recommendRecycler.setOnItemSelectedListener(this::onRecommendSelected);
        recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);

        // The adapter is created with null data; showBookInfo supplies each item's tags later.
        tagAdapter = new BookTagAdapter(null);
        binding.tagRecycler.setAdapter(tagAdapter);
        binding.tagRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    private void onRecommendItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Tapping a card opens its detail page by book id, and nothing happens if the adapter
        // gives no item for that position.
        LastReadRecommend.LastReadRecommendItem item = recommendAdapter.getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", item.getBookId());
            ActivityNavigator.launchActivity(this, BookDetailActivity.class, bundle);
        }
    }

    private void onRecommendSelected(int position) {
        selectedItem = recommendAdapter.getItem(position);
        showBookInfo(selectedItem);
    }

    private void onRefreshRead(RefreshLayout refreshLayout) {
        // The refresh indicator closes after a 500 ms delay whether or not a book is opened. The
        // reader is started with the selected book's id and 1.
        refreshLayout.finishRefresh(500);
        LastReadRecommend.LastReadRecommendItem item = selectedItem;
        if (item != null) {
            ReadBookActivity.start(this, item.getBookId(), 1);
        }
    }

    @Override
    public void loadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> list) {
        recommendAdapter.setList(list);
        //将焦点转移到第一个,并自动滚动到居中
        binding.recommendRecycler.smoothScrollBy(1, 1);
    }

    /**
     * 显示推荐书籍信息
     *
     * @param recommendItem 推荐信息
     */
    public void showBookInfo(LastReadRecommend.LastReadRecommendItem recommendItem) {
        // Each branch sets visibility both ways because the same views are refilled on every
        // selection, so a previous book's author or tags must not stay visible.
        binding.tvBookName.setText(recommendItem.getBookName());

        String authorName = recommendItem.getAuthorName();
        // A null or empty author hides both the name and the avatar. Otherwise the avatar is
        // loaded with the default author drawable shown until the image arrives.
        if (TextUtils.isEmpty(authorName)) {
            binding.ivAuthorAvatar.setVisibility(View.GONE);
            binding.tvAuthorName.setVisibility(View.GONE);
        } else {
            binding.tvAuthorName.setText(authorName);
            binding.tvAuthorName.setVisibility(View.VISIBLE);
            binding.ivAuthorAvatar.setVisibility(View.VISIBLE);
            Glide.with(binding.ivAuthorAvatar)
                    .load(recommendItem.getAvatar())
                    .placeholder(R.drawable.ic_author_default)
                    .into(binding.ivAuthorAvatar);
        }

        // Only null hides the tag list; an empty list keeps the recycler visible with no items.
        if (recommendItem.getTags() == null) {
            binding.tagRecycler.setVisibility(View.GONE);
        } else {
            binding.tagRecycler.setVisibility(View.VISIBLE);
            tagAdapter.setList(recommendItem.getTags());
        }

        binding.tvIntro.setText(recommendItem.getIntro());
    }

    private void openMainPage(View view) {
        // Closes this screen and then opens the main page with argument 1.
        finish();
        MainActivity.start(this, 1);
    }

    /**
     * 跳转界面
     *
     * @param context 上下文
     * @param bookId  书籍id
     */
    public static void start(Context context, int bookId) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        ActivityNavigator.launchActivity(context, NotFoundBookActivity.class, bundle);
    }
}
