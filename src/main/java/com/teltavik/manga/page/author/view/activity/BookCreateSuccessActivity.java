/*
 * Shows the cover and name of a newly created book and offers a button that opens
 * BookCenterActivity for it. initData reads the avatar, name and id from the intent or saved
 * state, and showBookInfo puts them on screen. onSaveInstanceState writes the same three values
 * back, so a recreated screen can restore them.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;

import app.base.mvp.BasePresenter;
import app.device.util.ImageLoader;

@SuppressLint("NonConstantResourceId")
public class BookCreateSuccessActivity extends BaseMvpActivity<BasePresenter> {
  @BindView(R.id.iv_avatar)   public ImageView mAvatar;
  @BindView(R.id.tv_book_name)public TextView mName;
  
  public String bookAvatar = "";
  public String bookName = "";
  public int bookId;
  
  public static final String BOOK_AVATAR = "BookCreateSuccessActivity.BOOK_AVATAR";
  public static final String BOOK_NAME = "BookCreateSuccessActivity.BOOK_NAME";
  public static final String BOOK_ID = "BookCreateSuccessActivity.BOOK_ID";
  
  public final void initData(Bundle savedInstanceState) {
    // Intent data is used only when it carries a non-empty name. Otherwise saved state is used if
    // it has an avatar entry, and failing both the defaults remain: empty strings and id 0.
    if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString(BOOK_NAME))) {
      bookAvatar = getIntent().getStringExtra(BOOK_AVATAR);
      bookName = getIntent().getStringExtra(BOOK_NAME);
      bookId = getIntent().getIntExtra(BOOK_ID, 0);
    } else if (savedInstanceState != null && savedInstanceState.containsKey(BOOK_AVATAR)) {
      bookAvatar = savedInstanceState.getString(BOOK_AVATAR);
      bookName = savedInstanceState.getString(BOOK_NAME);
      bookId = savedInstanceState.getInt(BOOK_ID);
    }
  }
  
  @Override
  public void initBeforeViews() {
    setContentView(R.layout.activity_book_create_success);
  }
  
  /**
   * Must run after initData so the fields hold the resolved values rather than the defaults.
   */
  public final void showBookInfo() {
    ImageLoader.loadCoverWithCorners(this, mAvatar, bookAvatar, 11);
    mName.setText(bookName);
  }
  
  @Override
  public BasePresenter createPresenter() {
    // This screen gets no presenter; it only displays the values passed to it.
    return null;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData(savedInstanceState);
    showBookInfo();
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(BOOK_AVATAR, bookAvatar);
    outState.putString(BOOK_NAME, bookName);
    outState.putInt(BOOK_ID, bookId);
  }
  
  @OnClick(R.id.tv_start_write)
  public void startWrite(View v) {
    // The id is passed under BookCenterActivity's own key, which its onCreate reads first. finish
    // removes this screen, so going back from the book center skips it.
    startActivity(new Intent(this, BookCenterActivity.class).putExtra(BookCenterActivity.BOOK_ID, this.bookId));
    finish();
  }
}
