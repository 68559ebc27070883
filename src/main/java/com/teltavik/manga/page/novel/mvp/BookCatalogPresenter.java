package com.teltavik.manga.page.novel.mvp;

import c.r.n_2;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;

import app.reader.common.base.account.BaseView;
import app.network.api.ApiManager;
import app.reader.common.base.network.main.AndroidScheduler;
import app.reader.common.base.network.scheduler.SchedulerProvider;
import app.reader.common.page.novel.contract.BookCatalogContract;
import app.reader.common.page.novel.contract.BookCatalogView;
import e.d.a.a.s;

import g.a.u.b_2;

public class BookCatalogPresenter implements BookCatalogContract, BaseView {
    public b_2 requestDisposable;
    public final BookCatalogView view;
    public BookCatalogPresenter(BookCatalogView view) {
        this.view = view;
    }

    @Override
    public void A(n_2 owner) {
        onInit();
    }

    @Override
    public void onDestroy(n_2 owner) {
        disposeCatalogRequest();
    }

    @Override
    public void loadCatalog(int bookId) {
        requestDisposable = ApiManager.getInstance()
                .getService()
                .getBookCatalogues(bookId)
                .e(SchedulerProvider.getInstance().io())
                .e(AndroidScheduler.mainThread())
                .y(this::onCatalogLoaded, this::onCatalogError);
    }

    private void onCatalogLoaded(BookDetailCataloguesBean bookDetailCataloguesBean){
        view.bookCatalogData(bookDetailCataloguesBean);
        view.hideEmptyErrorView();
    }

    private void onCatalogError(Throwable throwable){
        s.n(throwable.getMessage());
        view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
    }

    public void disposeCatalogRequest() {
        disposeRequest(requestDisposable);
    }

    public void onInit() {}

}
