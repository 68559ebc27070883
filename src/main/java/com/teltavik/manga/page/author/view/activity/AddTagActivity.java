/*
 * Lets the user choose book tags and returns the choice to the caller. The presenter loads every
 * tag, and configBookTags puts them into a SelectableTagAdapter drawn in the TagView. Tags passed
 * in EXTRA_TAGS start out selected. The title menu returns the adapter's selection under
 * RESULT_TAGS with RESULT_OK and closes the screen. The error view's action button hides that view
 * and reloads the tags.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.author.presenter.AddTagPresenterImpl;
import com.teltavik.manga.page.author.view.view.TagView;

import app.tagselect.SelectableTagAdapter;
import author.contract.BookTagPresenter;
import author.contract.BookTagView;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AddTagActivity extends BaseMvpActivity<BookTagPresenter> implements BookTagView, SimpleTitleView.OnMenuClickListener {

    public static final String EXTRA_TAGS = "extra_tags";
    public static final String RESULT_TAGS = "result_tags";

    @BindView(R.id.stv_title)
    public SimpleTitleView mTitle;
    @BindView(R.id.tv_tag_container)
    public TagView mTagView;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView mEmptyErrorView;

    public SelectableTagAdapter tagAdapter;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_add_tag);
    }

    @Override
    public BookTagPresenter createPresenter() {
        return new AddTagPresenterImpl(this);
    }

    @Override
    public void onAfterCreate() {
        mTitle.setOnMenuClickListener(this);
        // configBookTags writes to tagAdapter, which is created only below, so tag results must
        // arrive after this method returns.
        mPresenter.loadBookTags();

        tagAdapter = new SelectableTagAdapter(this);
        tagAdapter.setTagView(mTagView);
        // getParcelableArrayListExtra yields null when the caller passed no EXTRA_TAGS.
        tagAdapter.setSelectedTags(getIntent().getParcelableArrayListExtra(EXTRA_TAGS));

        mEmptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        hideEmptyErrorView();
        mPresenter.loadBookTags();
    }

    @Override
    public void configBookTags(List<BookTagBean> bookGenre) {
        tagAdapter.setItems(bookGenre);
    }

    @Override
    public void onMenuClick() {
        // Whatever the adapter holds as selected at this moment is returned. Leaving by other
        // means sets no result.
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_TAGS, tagAdapter.getSelectedTags()));
        finish();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return mEmptyErrorView;
    }
}
