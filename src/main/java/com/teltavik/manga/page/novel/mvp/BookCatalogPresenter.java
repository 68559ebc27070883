/*
 * Loads a book's catalogue for a BookCatalogView and switches the view between its data and the
 * network-error state. Lifecycle callbacks drive it: onCreate runs the empty onInit hook, and
 * setChapterIndex starts the request and keeps its Disposable in requestDisposable. onDestroy then
 * passes that field to disposeCatalogRequest.
 */
package com.teltavik.manga.page.novel.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;

import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import novel.detail.view.ChapterIndexView;
import novel.detail.view.BookCatalogView;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.Disposable;

public class BookCatalogPresenter implements ChapterIndexView, BasePresenter {
    public Disposable requestDisposable;
    public final BookCatalogView view;
    public BookCatalogPresenter(BookCatalogView view) {
        this.view = view;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        onInit();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        disposeCatalogRequest();
    }

    @Override
    public void setChapterIndex(int bookId) {
        // Each call replaces requestDisposable, so only the latest request is referenced when
        // onDestroy runs.
        requestDisposable = ApiManager.getInstance()
                .getService()
                .getBookCatalogues(bookId)
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(this::onCatalogLoaded, this::onCatalogError);
    }

    private void onCatalogLoaded(BookDetailCataloguesBean bookDetailCataloguesBean){
        view.bookCatalogData(bookDetailCataloguesBean);
        view.hideEmptyErrorView();
    }

    /**
     * The message is logged, and the view gets the shared network-error text whatever the cause.
     */
    private void onCatalogError(Throwable throwable){
        LogUtils.e(throwable.getMessage());
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    public void disposeCatalogRequest() {
        addDisposable(requestDisposable);
    }

    public void onInit() {}

}
