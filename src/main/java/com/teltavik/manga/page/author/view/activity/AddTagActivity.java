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
import app.novel.kit.page.author.contract.AddTagPresenter;
import app.novel.kit.page.author.contract.AddTagView;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AddTagActivity extends BaseMvpActivity<AddTagPresenter> implements AddTagView, SimpleTitleView.OnMenuClickListener {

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
    public void setLayout() {
        setContentView(R.layout.activity_add_tag);
    }

    @Override
    public AddTagPresenter createPresenter() {
        return new AddTagPresenterImpl(this);
    }

    @Override
    public void initView() {
        mTitle.setOnMenuClickListener(this);
        mPresenter.loadTags();

        tagAdapter = new SelectableTagAdapter(this);
        tagAdapter.setTagView(mTagView);
        tagAdapter.setSelectedTags(getIntent().getParcelableArrayListExtra(EXTRA_TAGS));

        mEmptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        hideEmptyErrorView();
        mPresenter.loadTags();
    }

    @Override
    public void configBookTags(List<BookTagBean> bookGenre) {
        tagAdapter.setItems(bookGenre);
    }

    @Override
    public void onMenuClick() {
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_TAGS, tagAdapter.getSelectedTags()));
        finish();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return mEmptyErrorView;
    }
}
