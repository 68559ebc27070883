package com.teltavik.manga.page.novel.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import app.base.mvp.BasePresenter;

/**
 * This presenter has no view: the super constructor gets null. Being protected, it can be created
 * only from this package or a subclass.
 */
public class RecommendBookPresenter extends BasePresenterImp<Object> implements BasePresenter {
    protected RecommendBookPresenter() {
        super(null);
    }
}
