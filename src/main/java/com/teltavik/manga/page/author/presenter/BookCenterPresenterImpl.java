/*
 * Manages one author book. loadBookDetail fetches its details and keeps them in the book field,
 * which getSelectedBook returns. loadBookChapters hands the fetched chapter list straight to the
 * view, and deleteBook sends the book id as JSON. A delete with response code 0 tells the view and
 * posts a sticky string event on the default EventBus. Other codes and request errors are toasted.
 */
package com.teltavik.manga.page.author.presenter;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import author.contract.BookManagePresenter;
import author.contract.BookManageView;
import app.device.util.ToastUtils;

import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * book stays null until loadBookDetail succeeds, so getSelectedBook returns null before then.
 */
public class BookCenterPresenterImpl extends BasePresenterImp<BookManageView> implements BookManagePresenter {    public AuthorBook.ItemsBean book;

    public BookCenterPresenterImpl(BookManageView bookCenterView) {
        super(bookCenterView);
    }

    /**
     * The chapter list goes straight to the view and, unlike the detail, is not kept here.
     */
    @Override
    public void loadBookChapters(int bookId) {
        //获取小说的所有章节
        Disposable disposable = ApiManager.getInstance().getService()
                .getChapter2(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onChapterListLoaded, throwable -> ToastUtils.showToastText("" + throwable.getMessage()));
        disposables.add(disposable);
    }

    private void onChapterListLoaded(BookChapterListBean bookChapterListBean) throws Exception {
        view.getBookChapterSuccess(bookChapterListBean);
    }


    @Override
    public AuthorBook.ItemsBean getSelectedBook() {
        return book;
    }

    @Override
    public void loadBookDetail(int bookId) {
        Disposable disposable = ApiManager.getInstance().getService()
                .getAuthorBookDetail(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transform())
                .subscribe(this::onBookDetailLoaded, throwable -> ToastUtils.showToastText("" + throwable.getMessage()));
        disposables.add(disposable);
    }

    private void onBookDetailLoaded(AuthorBook.ItemsBean itemsBean) throws Exception {
        this.book = itemsBean;
        view.getBookDetailSuccess(itemsBean);
    }


    @Override
    public void deleteBook(int bookId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookId", bookId);


        // Unlike the two loads, this chain skips AndroidScheduler.transform, and its callback
        // receives an HttpResponse whose code it checks.
        Disposable disposable = ApiManager.getInstance().getService()
                .deleteAuthorBook(jsonObject)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onBookDeleted, throwable -> ToastUtils.showToastText("" + throwable.getMessage()));
        disposables.add(disposable);
    }

    private void onBookDeleted(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.bookDeleted();
            EventBus.getDefault().postSticky("AuthorEvent.EVENT_NOVEL_MODIFY");
        } else {
            // Adding the empty string turns a null message into the text null.
            ToastUtils.showToastText("" + response.getMessage());
        }
    }

}
