/*
 * Binds each view of the book form by id onto the activity's public fields and wires five of them
 * to its click methods. A missing view or one of the wrong type fails during the constructor with
 * a message that names the field or method. The clickable views are kept in fields, so that unbind
 * can remove their listeners after clearing the activity's references.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.author.view.view.TagView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps the target only until unbind; a null target marks the bindings as cleared.
 */
public class CreateBookActivity_ViewBinding implements Unbinder {
  public CreateBookActivity target;

  /**
   * Views kept only so that unbind can detach their click listeners.
   */
  public View avatarView;

  public View bookGenresView;

  public View submitView;

  public View bookStateView;

  public View addTagsView;

  /**
   * Looks views up under source; each findRequiredView or castView call throws if the id is absent
   * or the type differs.
   */
  public CreateBookActivity_ViewBinding(final CreateBookActivity target, View source) {
    this.target = target;

    View view;
    // The avatar view is fetched once, stored in both the activity field and avatarView, and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.iv_book_avatar, "field 'mAvatar' and method 'avatar'");
    target.mAvatar = Utils.castView(view, R.id.iv_book_avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener forwards a tap to avatar only when it is not suppressed as a rapid
    // repeat; the other four listeners below work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avatar(v);
      }
    });
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.et_book_name_input, "field 'mBookName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.book_genres, "field 'mBookGenres' and method 'bookGenres'");
    target.mBookGenres = Utils.castView(view, R.id.book_genres, "field 'mBookGenres'", TextView.class);
    bookGenresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bookGenres(v);
      }
    });
    target.mBookSummary = Utils.findRequiredViewAsType(source, R.id.et_book_summary_input, "field 'mBookSummary'", EditText.class);
    target.mBookTag = Utils.findRequiredViewAsType(source, R.id.tv_book_tags, "field 'mBookTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_state, "field 'mBookState' and method 'bookState'");
    target.mBookState = Utils.castView(view, R.id.tv_book_state, "field 'mBookState'", TextView.class);
    bookStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bookState(v);
      }
    });
    target.mBookStateTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_state_title, "field 'mBookStateTitle'", TextView.class);
    target.mBookStateLine = Utils.findRequiredView(source, R.id.tv_book_state_line, "field 'mBookStateLine'");
    target.mBookSummaryWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'mBookSummaryWords'", TextView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tv_tags_container, "field 'mTagView'", TagView.class);
    target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
    // The tags title has a click handler but no field, so only addTagsView holds it.
    view = Utils.findRequiredView(source, R.id.tv_book_tags_title, "method 'addTags'");
    addTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTags(v);
      }
    });
  }

  /**
   * Clears the target first, so a second call throws instead of clearing again.
   */
  @Override
  public void unbind() {
    CreateBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mBookName = null;
    target.mBookGenres = null;
    target.mBookSummary = null;
    target.mBookTag = null;
    target.mSubmit = null;
    target.mBookState = null;
    target.mBookStateTitle = null;
    target.mBookStateLine = null;
    target.mBookSummaryWords = null;
    target.mTagView = null;
    target.mEmptyErrorView = null;

    // Detaches each listener, so a later tap cannot reach the cleared activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    bookGenresView.setOnClickListener(null);
    bookGenresView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    bookStateView.setOnClickListener(null);
    bookStateView = null;
    addTagsView.setOnClickListener(null);
    addTagsView = null;
  }
}
