/*
 * ButterKnife-style binder for AddChapterActivity. The constructor looks up each view in the
 * inflated source, casts it and stores it in the activity's fields. It also wires the delete and
 * save-draft views to the activity's delete() and saveDraft() through debouncing click listeners.
 * unbind undoes all of this: it clears the fields and removes both listeners.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;

public class AddChapterActivity_ViewBinding implements Unbinder {
  public AddChapterActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  public View deleteView;

  public View saveDraftView;

  public AddChapterActivity_ViewBinding(final AddChapterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.stv_title, "field 'mTitle'", SimpleTitleView.class);
    target.mChapterContentInput = Utils.findRequiredViewAsType(source, R.id.et_chapter_content_input, "field 'mChapterContentInput'", EditText.class);
    target.mChapterNameInput = Utils.findRequiredViewAsType(source, R.id.et_chapter_name_input, "field 'mChapterNameInput'", EditText.class);
    target.mWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'mWords'", TextView.class);
    // findRequiredView fails with the given description in its message when the id is absent from
    // the layout. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDelete' and method 'delete'");
    target.mDelete = Utils.castView(view, R.id.tv_delete, "field 'mDelete'", TextView.class);
    deleteView = view;
    // DebouncingOnClickListener drops extra clicks that arrive within the same debounce window, so
    // a double tap triggers one delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_draft, "field 'mSaveDraft' and method 'saveDraft'");
    target.mSaveDraft = Utils.castView(view, R.id.tv_save_draft, "field 'mSaveDraft'", TextView.class);
    saveDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveDraft();
      }
    });
    target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    AddChapterActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mChapterContentInput = null;
    target.mChapterNameInput = null;
    target.mWords = null;
    target.mDelete = null;
    target.mSaveDraft = null;
    target.mEmptyErrorView = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    saveDraftView.setOnClickListener(null);
    saveDraftView = null;
  }
}
