/*
 * Shows the screen reached after a book's last chapter: a horizontal strip of recommended books,
 * details of the selected one, and a button that either adds the current book to the bookshelf or
 * opens the main screen. Both static start methods pack the book id, name, state and shelf flag
 * into extras, and createPresenter copies them into fields. initView reads those fields, so it
 * must run after createPresenter. onAfterCreate builds the views and then asks the presenter for
 * recommendations, which come back through loadLastReadRecommendSuccess. Selecting an item in the
 * strip sets currentItem, and the load-more gesture uses it to open the reader.
 */
package com.teltavik.manga.page.novel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.bean.RecommendData;
import com.teltavik.manga.page.novel.mvp.ReadLastPresenter;

import app.config.ApiUrls;
import app.databinding.ReadLastActivityBinding;
import app.device.util.ActivityNavigator;
import app.device.util.ToastUtils;
import app.base.mvp.LoadingDialogUtils;
import app.home.recommend.BookLastTagAdapter;
import app.home.recommend.RelevanceRecommendAdapter;
import app.model.sign.BookshelfEvent;
import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.EventBus;
import novel.detail.view.LastReadView;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ReadLastActivity extends BaseMvpActivity<ReadLastPresenter> implements LastReadView {
    public ReadLastActivityBinding binding;
    public RelevanceRecommendAdapter recommendAdapter;
    public BookLastTagAdapter tagAdapter;

    /**
     * A value of 0 shows the all-chapters-read note; any other value shows the new-chapter-coming
     * note.
     */
    public int bookState = 0;
    public int bookId = 0;
    public String bookName;
    /**
     * Decides what the library button says and does; addSelfSuccess sets it to true so that a
     * later tap opens the main screen instead of adding the book again.
     */
    public boolean onBookshelf = false;

    /**
     * Null until the strip reports a selection; onReadRefresh does nothing while it is null.
     */
    public LastReadRecommend.LastReadRecommendItem currentItem;

    /**
     * Called by the strip's item-selected listener; it keeps the chosen item for the load-more
     * gesture and fills the info panel from it.
     */
    private void showSelectedItem(int position) {
        LastReadRecommend.LastReadRecommendItem recommendItem = recommendAdapter.getItem(position);
        currentItem = recommendItem;
        showBookInfo(recommendItem);
    }

    /**
     * Opens the detail page of the tapped book; a null item from getItem is skipped.
     */
    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        LastReadRecommend.LastReadRecommendItem recommendItem = recommendAdapter.getItem(position);
        if (recommendItem != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", recommendItem.getBookId());
            ActivityNavigator.launchActivity(this, BookDetailActivity.class, bundle);
        }
    }

    // Pulling to refresh opens the currently selected recommendation
    private void onReadRefresh(RefreshLayout listener) {
        // Ends the load-more state after 500 ms so the layout settles even though nothing is
        // loaded; the gesture only serves to open the reader.
        listener.finishLoadMore(500);
        if (currentItem != null) {
            ReadBookActivity.start(this, currentItem.getBookId(), 1);
        }
    }

    /**
     * Handler for the award dialog's check button; it opens the H5 welfare page built on
     * ApiUrls.h5Url.
     */
    private void openWelfarePage(View view, View webView) {
        ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/welfareNew?hideNav=1");
    }

    /**
     * Created in showAddLibraryDialog on first use and reused after that; its title text is set
     * only when it is created.
     */
    public MyCustomDialog addLibraryDialog;

    @Override
    public void initBeforeViews() {
        binding = ReadLastActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public ReadLastPresenter createPresenter() {
        // If an extra is missing, the id falls back to 0, the state to 0 (the all-read note) and
        // the shelf flag to false, and bookName stays null.
        bookId = getIntent().getIntExtra("book_id", 0);
        bookName = getIntent().getStringExtra("book_name");
        bookState = getIntent().getIntExtra("book_state", 0);
        onBookshelf = getIntent().getBooleanExtra("is_on_shelf", false);
        return new ReadLastPresenter(this);
    }

    /**
     * Both start overloads write the same four extra keys that createPresenter reads back, so the
     * key strings must match exactly.
     */
    public static void start(Context context, int bookId, String bookName, int bookState, boolean onBookshelf) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        bundle.putString("book_name", bookName);
        bundle.putInt("book_state", bookState);
        bundle.putBoolean("is_on_shelf", onBookshelf);
        ActivityNavigator.launchActivity(context, ReadLastActivity.class, bundle);
    }

    public static void start(Context context, BookDetailsBean book) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", book.getBookId());
        bundle.putString("book_name", book.getBookName());
        bundle.putInt("book_state", book.getState());
        bundle.putBoolean("is_on_shelf", book.isOnBookshelf());
        ActivityNavigator.launchActivity(context, ReadLastActivity.class, bundle);
    }

    @Override
    public void addSelfSuccess(AddBookshelf awardInfo) {
        // The flag is set first so the button now leads to the main screen; the event tells other
        // screens that this book id is on the shelf.
        onBookshelf = true;
        binding.toLibraryView.setText(R.string.discover_more);
        ToastUtils.showToastRes(R.string.add_to_library_success);
        EventBus.getDefault().post(new BookshelfEvent(bookId, true));
        // A positive award amount shows the bonus dialog; a null result, or an amount of 0 or
        // less, shows only the plain success message.
        if (awardInfo != null && awardInfo.getAwardAmount() > 0) {
            showAddLibraryDialog(awardInfo.getAwardAmount());
        } else {
            showMessage(R.string.add_library_success);
        }
    }

    public final void initData() {
        mPresenter.loadRecommend(bookId);
    }

    public final void initView() {
        binding.titleView.setTitle(bookName);
        binding.noteView.setText(bookState == 0 ? R.string.all_the_chapters_have_been_read : R.string.new_chapter_is_coming_soon);
        binding.toLibraryView.setText(onBookshelf ? R.string.discover_more : R.string.add_to_library);

        binding.titleView.setOnBackClickListener(this::finish);

        // Horizontal, non-reversed layout; selection callbacks come from the strip's own
        // setOnItemSelectedListener, not from the adapter.
        binding.recyclerLastRead.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendAdapter = new RelevanceRecommendAdapter();
        binding.recyclerLastRead.setAdapter(recommendAdapter);
        binding.recyclerLastRead.setOnItemSelectedListener(this::showSelectedItem);
        recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);

        // Starts with no data; showBookInfo fills it for each selected item.
        tagAdapter = new BookLastTagAdapter(null);
        binding.recyclerTag.setAdapter(tagAdapter);
        binding.recyclerTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The load-more gesture opens the reader for the selected book rather than loading another
        // page.
        binding.refreshLayout.setOnLoadMoreListener(this::onReadRefresh);
        // Debounced so that quick repeated taps do not send several add-to-bookshelf requests.
        ClickUtils.applyGlobalDebouncing(binding.toLibraryView, this::onClick);
    }

    @Override
    public void loadLastReadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> items) {
        recommendAdapter.setList(items);
        // Scrolls by 1 pixel after the list is replaced; the info panel is filled only through the
        // strip's selection callback, not here.
        binding.recyclerLastRead.smoothScrollBy(1, 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick
    public void onClick(View view) {
        // Only the library button is handled: if the book is on the shelf, it starts MainActivity
        // with 1; otherwise it asks the presenter to add the book.
        if (view.getId() == R.id.tv_to_library) {
            if (onBookshelf) {
                MainActivity.start(this, 1);
            } else {
                mPresenter.addToBookshelf(bookId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setRecommend(RecommendData relatedBooks) {
        // A null or empty item list hides the similar-books section, and any other list shows it;
        // the items themselves are not bound here.
        if (relatedBooks.getItems() == null || relatedBooks.getItems().size() == 0) {
            binding.similarBooksView.setVisibility(View.GONE);
        } else {
            binding.similarBooksView.setVisibility(View.VISIBLE);
        }
    }

    public void showAddLibraryDialog(int amount) {
        if (addLibraryDialog == null) {
            // Width 305 and height 0 are passed to the builder as given, and the OK button gets an
            // empty handler.
            addLibraryDialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setContentResId(R.layout.dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.added_to_library_award_n_bonus, amount))
                    .setText(R.id.tv_left, getResources().getString(R.string.ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.check))
                    .setViewClick(R.id.tv_left, (view, webView) -> {
                    })
                    .setViewClick(R.id.tv_understand, this::openWelfarePage)
                    .setWidth(305)
                    .setHeight(0)
                    .build();
        }
        ToastUtils.showDialogSafely(addLibraryDialog);
    }

    public void showBookInfo(LastReadRecommend.LastReadRecommendItem recommendItem) {
        // Any exception while binding, such as one from a null item, is caught and ignored, so the
        // panel can be left partly updated.
        try {
            binding.bookNameView.setText(recommendItem.getBookName());
            String author = recommendItem.getAuthorName();

            // A null tag list hides the tag row; an empty list still shows the row, with no tags
            // in it.
            if (recommendItem.getTags() == null) {
                binding.recyclerTag.setVisibility(View.GONE);
            } else {
                binding.recyclerTag.setVisibility(View.VISIBLE);
                tagAdapter.setList(recommendItem.getTags());
            }
            binding.introView.setText(recommendItem.getIntro());
            binding.introView.setTextInvalidate();
        } catch (Exception e) {
        }
    }

    @Override
    public void onAfterCreate() {
        // The views and adapters must exist before initData, because the presenter's reply writes
        // into recommendAdapter.
        initView();
        initData();
    }

    /**
     * The loading, error and message hooks below each pass this activity to a LoadingDialogUtils
     * helper.
     */
    @Override
    public EmptyErrorView getErrorView() {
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
    public void showEmptyErrorView(String title, String code) {
        LoadingDialogUtils.showErrorView(this, title, code);
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.showDefaultEmptyView(this);
    }

    @Override
    public void showMessage(int id) {
        LoadingDialogUtils.showMessageCode(this, id);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }

    @Override
    public void showMessage(String message, int duration) {
        LoadingDialogUtils.showMessageFiltered(this, message, duration);
    }
}
