/*
 * A presenter with no behavior of its own; its protected constructor passes a null view to
 * BasePresenterImp.
 */
package com.teltavik.manga.page.novel.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import app.base.mvp.BasePresenter;
import app.base.mvp.LoadingView;

public class RecommendBookPresenter extends BasePresenterImp<LoadingView> implements BasePresenter {
    protected RecommendBookPresenter() {
        super(null);
    }
}
