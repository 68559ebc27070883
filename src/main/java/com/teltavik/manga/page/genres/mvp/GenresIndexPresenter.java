/*
 * Loads one category's books in pages of 30 and hands each page to the DiscoverPresenter held in
 * view. The paging cursor is the pair offset and lastBookId: loadBooks sends it and onBooksLoaded
 * advances it. A null offset marks the first page, so that result goes to onRefreshSuccess and
 * later pages go to onLoadMoreSuccess. initData and showLoadError reset the cursor before loading,
 * while showRefreshError loads from the current cursor. Only the latest request is kept alive.
 */
package com.teltavik.manga.page.genres.mvp;

import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.ui.genres.view.DiscoverPresenter;
import app.ui.genres.view.DiscoverView;

import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.discover.bean.DiscoverItemV3Bean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class GenresIndexPresenter implements DiscoverView {
    public final int categoryId;
    public DiscoverPresenter view;
    public Disposable subscription;
    /**
     * Stays null until a page arrives. loadBooks and onBooksLoaded both read it to tell a first
     * load from a load-more.
     */
    public Double offset = null;
    public final int type;
    public int lastBookId = 0;

    public GenresIndexPresenter(DiscoverPresenter view, int categoryId, int type) {
        this.view = view;
        this.categoryId = categoryId;
        this.type = type;
    }

    private void onBooksLoaded(DiscoverItemV3Bean bean) throws Exception {
        if (null == offset) {
            // The second argument tells whether more may follow: a full page means yes. For
            // example, 30 items gives true and 12 items gives false.
            view.onRefreshSuccess(bean.getBookInfoItems(), bean.getBookInfoItems().size() >= 30);
        } else {
            view.onLoadMoreSuccess(bean.getBookInfoItems(), bean.getBookInfoItems().size() >= 30);
        }
        // Stores the server's cursor for the next request. Once it is non-null, later results
        // count as load-more until showLoadError resets it.
        offset = bean.getOffset();
        // An empty page leaves lastBookId at the previous page's last book.
        if (bean.getBookInfoItems().size() > 0) {
            lastBookId = ((DiscoverItemBean) bean.getBookInfoItems().get(bean.getBookInfoItems().size() - 1)).getBookId();
        }

    }

    private void onLoadError(Throwable e) throws Exception {
        // Any failure, whether on a first load or a load-more, shows the empty/error view.
        view.showEmptyErrorView("", "1");
    }

    public void loadBooks() {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("cid", String.valueOf(categoryId));
        params.put("type", String.valueOf(type));
        params.put("limit", String.valueOf(30));
        params.put("bookId", String.valueOf(lastBookId));
        if (null == offset) {
            // On the first page the offset key is still sent, with an empty value.
            params.put("offset", "");
        } else {
            params.put("offset", String.valueOf(offset));
        }

        // Disposes the pending request first, so a slower earlier response cannot deliver its page
        // or move the cursor after a newer call.
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = ApiManager.getInstance().getService().listCategoryBooks(params)
                .compose(AndroidScheduler.applySchedulers())
                .compose(SchedulerProvider.getInstance().transformer())
                .subscribe(bean -> onBooksLoaded(bean), throwable -> onLoadError(throwable));
    }

    @Override
    public void showLoadError() {
        // Clears both cursor fields so the next result is treated as a fresh first page.
        offset = null;
        lastBookId = 0;
        loadBooks();
    }

    @Override
    public void initData() {
        view.showLoadingDialog();
        // Shows the loading dialog, then loads from a reset cursor via showLoadError.
        showLoadError();
    }

    @Override
    public void showRefreshError() {
        // Keeps the current cursor, so this requests the page after the last one loaded.
        loadBooks();
    }
}
