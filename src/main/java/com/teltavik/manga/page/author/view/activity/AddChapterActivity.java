/*
 * Screen for writing or editing one chapter of a book. On create it reads bookId and chapterId
 * from the intent or saved state and asks the presenter to load that chapter. The presenter then
 * fills the fields through configChapterContent, which also picks the visible actions from the
 * chapter's id and state. The current name and content text go to the presenter for submit, draft
 * save or delete, and a successful save or delete finishes the screen. Submitting, and leaving a
 * chapter whose state is not 0, go through a ConfirmDialog held in the dialog field.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.author.model.bean.BookChapterBean;
import com.teltavik.manga.page.author.presenter.AddChapterPresenterImpl;

import author.contract.ChapterEditPresenter;
import author.contract.ChapterEditView;
import app.author.listener.AddChapterTextWatcher;
import app.author.dialog.ConfirmDialog;

import app.device.util.EmailValidator;
import app.device.util.StatusBarHelper;
import app.device.util.ToastUtils;

@SuppressLint("NonConstantResourceId")
public class AddChapterActivity extends BaseMvpActivity<ChapterEditPresenter> implements ChapterEditView, SimpleTitleView.OnBackClickListener, SimpleTitleView.OnMenuClickListener {

    public static final String BOOK_ID = "AddChapterActivity.bookId";
    public static final String CHAPTER_ID = "AddChapterActivity.chapterId";

    /**
     * -1 stands for "no id". Both fields keep -1 when neither the intent nor the saved bundle
     * carries BOOK_ID.
     */
    public int bookId = -1;
    public int chapterId = -1;

    public ConfirmDialog dialog;
    @BindView(R.id.stv_title)
    public SimpleTitleView mTitle;
    @BindView(R.id.et_chapter_content_input)
    public EditText mChapterContentInput;
    @BindView(R.id.et_chapter_name_input)
    public EditText mChapterNameInput;
    @BindView(R.id.tv_words)
    public TextView mWords;
    @BindView(R.id.tv_delete)
    public TextView mDelete;
    @BindView(R.id.tv_save_draft)
    public TextView mSaveDraft;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView mEmptyErrorView;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_add_new_chapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTransparent(this);
        restoreIds(savedInstanceState);
    }

    /**
     * Intent extras win over the saved bundle, and only the presence of BOOK_ID is checked. For
     * example, an intent with no extras plus a bundle holding BOOK_ID 12 and CHAPTER_ID -1 loads
     * book 12 with chapter -1. loadChapter is called even when both ids stay -1.
     */
    public final void restoreIds(Bundle bundle) {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(BOOK_ID)) {
            bookId = getIntent().getIntExtra(BOOK_ID, -1);
            chapterId = getIntent().getIntExtra(CHAPTER_ID, -1);
        } else if (bundle != null && bundle.containsKey(BOOK_ID)) {
            bookId = bundle.getInt(BOOK_ID, -1);
            chapterId = bundle.getInt(CHAPTER_ID, -1);
        }

        mPresenter.loadChapter(bookId, chapterId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialog only ever holds the most recently built dialog, so only that one is dismissed
        // here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public ChapterEditPresenter createPresenter() {
        return new AddChapterPresenterImpl(this);
    }

    @Override
    public void onAfterCreate() {
        mTitle.setOnBackClickListener(this);
        mTitle.setOnMenuClickListener(this);
        // The label starts at zero words before any chapter content is loaded.
        mWords.setText(getString(R.string.chapter_words, 0));
        mChapterContentInput.addTextChangedListener(new AddChapterTextWatcher(this));
    }

    /**
     * 计算有效文字个数
     */
    public void onContentEdited(Editable s) {
        updateWordCount(s);
    }

    private void updateWordCount(Editable s) {
        // The word total comes from EmailValidator.countWords over the whole text, so each edit
        // recounts everything.
        int count = EmailValidator.countWords(s.toString());
        mWords.setText(getString(R.string.chapter_words, count));
    }

    @Override
    public void onMenuClick() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("Please make sure to submit in order");
        builder.setTitle("Tips");
        // Sure sends the current name and content to updateChapter; Cancel only closes the dialog.
        builder.setSureButton("Sure", this::onSubmitConfirmed);
        builder.setCancelButton("Cancel", this::onSubmitCancelled);
        dialog = builder.build();
        dialog.show();
    }

    private void onSubmitConfirmed(View v) {
        dialog.dismiss();
        mPresenter.updateChapter(mChapterNameInput.getText().toString(), mChapterContentInput.getText().toString());
    }

    private void onSubmitCancelled(View v) {
        dialog.dismiss();
    }

    @Override
    public void configChapterContent(BookChapterBean chapterBean) {
        mChapterNameInput.setText(chapterBean.title);
        mChapterContentInput.setText(chapterBean.content);

        // Delete is hidden when the id is -1 or the state is 0. Save-draft is hidden when the
        // state is 0, and the submit menu is hidden when the state is 5. For example, id 8 with
        // state 2 shows all three.
        mDelete.setVisibility(chapterBean.id == -1 ? View.GONE : (chapterBean.state == 0 ? View.GONE : View.VISIBLE));
        mSaveDraft.setVisibility(chapterBean.state == 0 ? View.GONE : View.VISIBLE);
        mTitle.setMenuVisible(chapterBean.state == 5 ? View.GONE : View.VISIBLE);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return mEmptyErrorView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These values are what restoreIds reads back after recreation when the intent lacks
        // BOOK_ID.
        outState.putInt(BOOK_ID, bookId);
        outState.putInt(CHAPTER_ID, chapterId);
    }

    @OnClick(R.id.tv_delete)
    public void delete() {
        mPresenter.deleteChapter(mChapterNameInput.getText().toString(), mChapterContentInput.getText().toString());
    }

    @OnClick(R.id.tv_save_draft)
    public void saveDraft() {
        mPresenter.saveDraft(mChapterNameInput.getText().toString(), mChapterContentInput.getText().toString());
    }

    @Override
    public void saveSuccess() {
        ToastUtils.showToastText("Save success");
        finish();
    }

    @Override
    public void showLoadingDialog() {
        // Loading is shown through the empty/error view, not a dialog.
        mEmptyErrorView.setVisibility(View.VISIBLE);
        mEmptyErrorView.showEmptyView("", "3");
    }

    @Override
    public void deleteSuccess() {
        ToastUtils.showToastText("Delete success");
        finish();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onBackClick() {
        confirmExit();
    }

    public final void confirmExit() {
        // Requires the presenter to already hold a chapter. A state other than 0 asks whether to
        // save a draft: Sure calls saveDraft, which finishes only on saveSuccess, and Cancel
        // finishes without saving. State 0 leaves directly.
        if (mPresenter.getChapter().state != 0) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            builder.setMessage("Save it to draft ? ");
            builder.setTitle("Tips");
            builder.setSureButton("Sure", this::onSaveDraftConfirmed);
            builder.setCancelButton("Cancel", this::onDiscardConfirmed);
            dialog = builder.build();
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void onSaveDraftConfirmed(View v) {
        dialog.dismiss();
        saveDraft();
    }

    private void onDiscardConfirmed(View v) {
        dialog.dismiss();
        finish();
    }
}
