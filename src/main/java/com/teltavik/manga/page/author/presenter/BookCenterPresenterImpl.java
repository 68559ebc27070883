package com.teltavik.manga.page.author.presenter;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;

import app.network.api.ApiManager;
import app.core.shared.base.network.scheduler.SchedulerProvider;
import app.core.shared.base.network.android.AndroidScheduler;
import app.core.shared.feature.author.contract.BookCenterPresenterContract;
import app.core.shared.feature.author.contract.BookCenterView;
import app.core.shared.base.util.ToastUtils;

import e.k.d.m_2;

import g.a.u.b_2;

import n.a.a.c_2;

public class BookCenterPresenterImpl extends BasePresenterImp<BookCenterView> implements BookCenterPresenterContract {    public AuthorBook.ItemsBean book;

    public BookCenterPresenterImpl(BookCenterView bookCenterView) {
        super(bookCenterView);
    }

    @Override
    public void loadChapters(int bookId) {
        //获取小说的所有章节
        b_2 disposable = ApiManager.getInstance().getService()
                .getBookChapters(bookId)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onChapterListLoaded, throwable -> ToastUtils.showToast("" + throwable.getMessage()));
        compositeDisposable.b(disposable);
    }

    private void onChapterListLoaded(BookChapterListBean bookChapterListBean) throws Exception {
        view.getBookChapterSuccess(bookChapterListBean);
    }


    @Override
    public AuthorBook.ItemsBean getBook() {
        return book;
    }

    @Override
    public void loadBookDetail(int bookId) {
        b_2 disposable = ApiManager.getInstance().getService()
                .getBookDetail(bookId)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transform())
                .y(this::onBookDetailLoaded, throwable -> ToastUtils.showToast("" + throwable.getMessage()));
        compositeDisposable.b(disposable);
    }

    private void onBookDetailLoaded(AuthorBook.ItemsBean itemsBean) throws Exception {
        this.book = itemsBean;
        view.getBookDetailSuccess(itemsBean);
    }


    @Override
    public void deleteBook(int bookId) {
        m_2 jsonObject = new m_2();
        jsonObject.t("bookId", bookId);


        b_2 disposable = ApiManager.getInstance().getService()
                .deleteBook(jsonObject)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onBookDeleted, throwable -> ToastUtils.showToast("" + throwable.getMessage()));
        compositeDisposable.b(disposable);
    }

    private void onBookDeleted(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.bookDeleted();
            c_2.c().o("AuthorEvent.EVENT_NOVEL_MODIFY");
        } else {
            ToastUtils.showToast("" + response.getMessage());
        }
    }

}
