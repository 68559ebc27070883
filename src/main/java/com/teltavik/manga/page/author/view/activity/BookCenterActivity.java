/*
 * Runs the author's book management screen, showing a header with the book's cover, name, id and
 * word count, and three chapter tabs (list, draft, recycle bin) backed by BookChapterFragment
 * pages. onCreate resolves bookId from the intent or saved state, builds the tabs and edit popup,
 * then asks the presenter for chapters and book detail. The presenter answers through
 * getBookChapterSuccess and getBookDetailSuccess, which fill the tabs and header. EventBus string
 * events trigger reloads, and the popup's edit and delete actions go through the presenter's
 * selected book.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;
import com.teltavik.manga.page.author.presenter.BookCenterPresenterImpl;
import com.teltavik.manga.page.author.view.fragment.BookChapterFragment;

import app.ui.LoadingAnimationController;
import app.ui.TabPagerAdapter;
import app.mine.adapter.TabAdapter;
import app.base.mvp.LoadingDialogUtils;
import app.device.util.CustomTypefaceSpan;
import app.device.util.DensityUtils;
import app.device.util.ToastUtils;
import app.device.util.ImageLoader;
import app.author.dialog.PopupAnchorDialog;
import author.contract.BookManagePresenter;
import author.contract.BookManageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class BookCenterActivity extends BaseMvpActivity<BookManagePresenter> implements BookManageView, LoadingAnimationController {
  
  @BindView(R.id.tv_add_new_chapter)
  public TextView mCreateChapter;
  @BindView(R.id.tabIndicator)
  public MagicIndicator mTabIndicator;
  @BindView(R.id.vp_container)
  public ViewPager mViewpager;
  @BindView(R.id.iv_book_avatar)
  public ImageView mAvatar;
  @BindView(R.id.tv_book_name)
  public TextView mBookName;
  @BindView(R.id.tv_work_id)
  public TextView mWorkId;
  @BindView(R.id.tv_words)
  public TextView mWords;

  /**
   * Both adapters are created in initTabs and read by getBookChapterSuccess and sort, so those
   * must not run before initTabs.
   */
  public TabAdapter tabTitleAdapter;
  public TabPagerAdapter pagerAdapter;
  /**
   * Shared with tabTitleAdapter: it first holds plain labels, then getBookChapterSuccess replaces
   * them with counted, styled titles in the same list/draft/recycle order.
   */
  public List<CharSequence> titles = new ArrayList<>();
  
  /**
   * Built in initEditPopup; the null checks let menu, editBook and deleteBook run safely if they
   * fire before it exists.
   */
  public PopupAnchorDialog editPopup;
  
  /**
   * Used as both the intent extra key and the saved-state key, so one lookup name serves both
   * sources.
   */
  public static final String BOOK_ID = "BookCenterActivity.BOOK_ID";
  /**
   * Stays -1 when neither the intent nor saved state carries BOOK_ID, and that value is still
   * passed to the presenter and fragments.
   */
  public int bookId = -1;
  
  /**
   * Closes the popup first, then opens CreateBookActivity in mode 1 with the presenter's selected
   * book; if no book is selected yet, only the dismissal happens.
   */
  private void editBook(View v) {
    if (editPopup != null) editPopup.dismiss();
    if (mPresenter.getSelectedBook() != null)
      startActivity(new Intent(this, CreateBookActivity.class)
          .putExtra("CreateBookActivity.mode", 1)
          .putExtra("CreateBookActivity.book", mPresenter.getSelectedBook()));
  }
  
  private void deleteBook(View v) {
    // The popup is dismissed before either branch so it never stays over the toast or the closing
    // screen; a successful delete returns through bookDeleted.
    if (editPopup != null) editPopup.dismiss();
    if (mPresenter.getSelectedBook() != null && mPresenter.getSelectedBook().getOnline() == 0)
      ToastUtils.showToastText("Book is online");
    else mPresenter.deleteBook(bookId);
  }

  @Override
  public void initBeforeViews() {
    setContentView(R.layout.activity_book_center);
  }
  
  // Shows the parentheses in a serif face and the bracketed part in a smaller size
  public final SpannableString formatTitle(String title) {
    // For "Draft(3)": startIdx is 5 and endIdx is 7, so indices 5 and 7 get the serif face and the
    // size span covers 5 through 7, i.e. "(3)".
    SpannableString spans = new SpannableString(title);
    // The title must contain "(" and end with its closing character; with no "(" startIdx is -1
    // and the spans cannot be placed.
    int startIdx = title.indexOf("(");
    int endIdx = title.length() - 1;
    spans.setSpan(new CustomTypefaceSpan(Typeface.SERIF), startIdx, startIdx + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spans.setSpan(new CustomTypefaceSpan(Typeface.SERIF), endIdx, endIdx + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spans.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 13.0F)), startIdx, endIdx + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spans;
  }
  
  public final void initEditPopup() {
    View content = View.inflate(this, R.layout.layout_book_eidt_pop, null);
    content.findViewById(R.id.tv_edit).setOnClickListener(this::editBook);
    content.findViewById(R.id.tv_delete).setOnClickListener(this::deleteBook);
    
    PopupAnchorDialog.Builder builder = new PopupAnchorDialog.Builder(this);
    // The popup is positioned by a fixed 10dp by 42dp offset converted to pixels for the current
    // screen density.
    builder.anchor(new Point(DensityUtils.dp2px(this, 10.0F), DensityUtils.dp2px(this, 42.0F)));
    builder.content(content);
    editPopup = builder.build();
  }

  /**
   * Titles and fragments are added in the same order, so tab i and page i refer to the same
   * chapter group; all three pages get the same bookId.
   */
  public void initTabs() {
    titles.add("List");
    titles.add("Draft");
    titles.add("Recycle bin");
    final List<Fragment> fragments = new ArrayList<>();
    fragments.add(BookChapterFragment.newInstance(bookId));
    fragments.add(BookChapterFragment.newInstance(bookId));
    fragments.add(BookChapterFragment.newInstance(bookId));

    CommonNavigator commonNavigator = new CommonNavigator(Utils.getApp());
    // Adjust mode spreads the three tabs across the indicator's width instead of letting them
    // scroll.
    commonNavigator.setAdjustMode(true);
    tabTitleAdapter = new TabAdapter(titles, this);
    commonNavigator.setAdapter(tabTitleAdapter);
    mTabIndicator.setNavigator(commonNavigator);
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
    mViewpager.setAdapter(pagerAdapter);
    // A limit equal to the page count keeps every page alive, so getBookChapterSuccess and sort
    // can reach all three fragments at any time.
    mViewpager.setOffscreenPageLimit(fragments.size());
    // Links the indicator to the pager so swipes move the tab highlight; onTabClick covers the
    // other direction.
    ViewPagerHelper.bind(mTabIndicator, mViewpager);
  }

  @Override
  public BookManagePresenter createPresenter() {
    return new BookCenterPresenterImpl(this);
  }
  
  @OnClick(R.id.iv_back)
  public void back(View v){
    finish();
  }
  
  @Override
  public void bookDeleted() {
    ToastUtils.showToastText("Book delete success");
    // The book no longer exists, so the screen closes right after the confirmation toast.
    finish();
  }
  
  @OnClick(R.id.tv_add_new_chapter)
  public void createChapter(View v) {
    startActivity(new Intent(this, AddChapterActivity.class).putExtra("AddChapterActivity.bookId", bookId));
  }

  @Override
  public void getBookChapterSuccess(BookChapterListBean bean) {
    // The list is cleared before the three counted titles are added, so repeated reloads never
    // stack extra tabs.
    titles.clear();
    // Each formatted string goes through formatTitle, so it must include the "(" its spans expect.
    titles.add(formatTitle(getString(R.string.chapter_list, bean.list.count)));
    titles.add(formatTitle(getString(R.string.chapter_draft, bean.draft.count)));
    titles.add(formatTitle(getString(R.string.chapter_recycle, bean.recycle.count)));
    // Fragment indexes 0, 1 and 2 follow the order in which initTabs added them: list, draft,
    // recycle.
    tabTitleAdapter.setTitles(titles);
    ((BookChapterFragment) pagerAdapter.getItem(0)).showChapters(bean.list.list);
    ((BookChapterFragment) pagerAdapter.getItem(1)).showChapters(bean.draft.list);
    ((BookChapterFragment) pagerAdapter.getItem(2)).showChapters(bean.recycle.list);
  }
  
  @Override
  public void getBookDetailSuccess(AuthorBook.ItemsBean novel) {
    // A null detail leaves the header as it was rather than clearing it.
    if (novel != null) {
      ImageLoader.loadCoverWithCorners(this, mAvatar, novel.getCover(), 4);
      mBookName.setText(novel.getBookName());
      mWorkId.setText(getResources().getString(R.string.work_id, novel.getBookId()));
      mWords.setText(getResources().getString(R.string.chapter_words, novel.getWordSize()));
    }
  }

  @OnClick(R.id.iv_menu)
  public void menu(View v) {
    if (editPopup != null) editPopup.show();
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChapterModify(String event) {
    // A chapter change reloads only the chapter tabs and a book change reloads only the header;
    // other strings are ignored.
    if (TextUtils.equals(event, "AuthorEvent.EVENT_CHAPTER_MODIFY")) mPresenter.loadBookChapters(bookId);
    if (TextUtils.equals(event, "AuthorEvent.EVENT_NOVEL_MODIFY")) mPresenter.loadBookDetail(bookId);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The intent extra takes priority; saved state is used only when the intent lacks BOOK_ID, as
    // when the activity is recreated.
    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(BOOK_ID))
      bookId = getIntent().getIntExtra(BOOK_ID, 0);
    else if (savedInstanceState != null && savedInstanceState.containsKey(BOOK_ID))
      bookId = savedInstanceState.getInt(BOOK_ID);
    // Tabs and popup are built before the loads start, so presenter callbacks find
    // tabTitleAdapter, pagerAdapter and editPopup ready.
    initTabs();
    initEditPopup();
    mPresenter.loadBookChapters(bookId);
    mPresenter.loadBookDetail(bookId);
  }

  @Override
  public boolean isSupportEventBus() {
    return true;
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved here so onCreate can recover the id when a recreated activity has no BOOK_ID extra.
    outState.putInt(BOOK_ID, bookId);
  }

  @Override
  public void onTabClick(View view, int pos) {
    mViewpager.setCurrentItem(pos);
  }
  
  @Override
  public void showLoadingDialog() {
    LoadingDialogUtils.showDefaultEmptyView(this);
  }
  
  @Override
  public void showEmptyErrorView(String title, String subTitle) {
    LoadingDialogUtils.showErrorView(this, title, subTitle);
  }
  
  @Override
  public EmptyErrorView getErrorView() {
    return LoadingDialogUtils.getErrorView(this);
  }
  
  @Override
  public void hideLoadingDialog() {
    LoadingDialogUtils.goneErrorView(this);
  }
  
  @Override
  public void hideEmptyErrorView() {
    LoadingDialogUtils.hideErrorView(this);
  }
  
  @Override
  public void showMessage(String msg) {
    LoadingDialogUtils.showMessageText(this, msg);
  }
  
  @Override
  public void showMessage(int err) {
    LoadingDialogUtils.showMessageCode(this, err);
  }
  
  @Override
  public void showMessage(String msg, int err) {
    LoadingDialogUtils.showMessageFiltered(this, msg, err);
  }
  
  @OnClick(R.id.iv_sort)
  public void sort(View v) {
    // The toggled selected state of the sort icon is the single source for edit mode, pushed to
    // all three pages so they stay in step.
    v.setSelected(!v.isSelected());
    ((BookChapterFragment) pagerAdapter.getItem(0)).setEditMode(v.isSelected());
    ((BookChapterFragment) pagerAdapter.getItem(1)).setEditMode(v.isSelected());
    ((BookChapterFragment) pagerAdapter.getItem(2)).setEditMode(v.isSelected());
  }
}
