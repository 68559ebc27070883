/*
 * Loads what a book detail screen shows and reports it to a BookDetailView: category tags,
 * details, catalogue, recommendations, the batch-unlock button and shelf changes. The main chain
 * starts with loadCategoryTags, then runs loadBookDetails whether or not the tags loaded, then
 * loadCatalogue once details arrive. That last step prefetches the first chapter into
 * BookCacheManager when PageLoader has not cached it. Details also write one read-history record
 * per returned book. Every request Disposable except the read-history save goes into disposables,
 * which onDestroy clears.
 */
package com.teltavik.manga.page.novel.mvp;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.bean.RemoveBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;

import app.data.manager.ReadHistoryManager;
import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.device.util.SignUtils;
import app.device.util.SpUtils;
import novel.detail.view.CategoryTagView;
import novel.detail.view.BookDetailView;
import e.t.a.e.j.page.PageLoader;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BookDetailPresenter extends BasePresenterImp<BookDetailView> implements CategoryTagView {

    /**
     * Null until onCategoryTagsLoaded runs; a failed tag load leaves it unchanged.
     */
    public List<CategoryTagBean> categoryTags;

    public BookDetailPresenter(BookDetailView bookDetailView) {
        super(bookDetailView);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        initData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadBookDetail(String url) {

        // Unlike most requests here, no AndroidScheduler.mainThread() stage is composed before
        // onDetailResponse.
        Disposable disposable = ApiManager.getInstance().getService().getBookDetail(url).compose(
                SchedulerProvider.getInstance().io()
        ).subscribe(httpResponse -> {
            onDetailResponse(httpResponse);
        }, throwable -> LogUtils.e(throwable.getMessage()));
        disposables.add(disposable);

    }

    @Override
    public void addToBookshelf(String bookId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookId", bookId);
        Disposable disposable = ApiManager.getInstance().getService().addBookshelf(jsonObject).compose(
                SchedulerProvider.getInstance().io()
        ).subscribe(httpResponse -> {
                    onAddShelfResponse(httpResponse);
                },
                throwable -> {
                    LogUtils.e(throwable.getMessage());
                    // A failed request shows the network-error message; a non-success response
                    // code shows the server message instead, through onAddShelfResponse.
                    view.showMessage(R.string.txt_net_is_error);
                }
        );
        disposables.add(disposable);

    }


    @Override
    public void removeFromBookshelf(String bookId) {
        RemoveBean removeBean = new RemoveBean();
        removeBean.setBookId(bookId);
        // Removal failures are only logged, while addToBookshelf also shows a message.
        Disposable disposable = ApiManager.getInstance().getService().deleteBookshelfBooks(removeBean).compose(SchedulerProvider.getInstance().io()).subscribe(
                httpResponse -> {
                    onRemoveResponse(httpResponse);
                },
                throwable -> LogUtils.e(throwable.getMessage())
        );
        disposables.add(disposable);
    }


    @Override
    public void loadRecommend(String bookId) {
        // Integer.parseInt runs before the request is built, so a non-numeric bookId throws
        // NumberFormatException to the caller.
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getAfterReadRecommend(Integer.parseInt(bookId))
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(this::onRecommendLoaded, throwable -> LogUtils.e("getRecommend::" + throwable.getMessage()));

        disposables.add(disposable);
    }

    @Override
    public void loadCategoryTags(String url) {
        // The url argument is passed on as the book id for loadBookDetails from both the success
        // and the error handler, so details load even when the tags fail.
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getCategoryTagIndex()
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(commonBeanWrapper -> onCategoryTagsLoaded(url, commonBeanWrapper), throwable -> onCategoryTagsError(url, throwable));

        disposables.add(disposable);
    }

    @Override
    public List<CategoryTagBean> getCategoryTags() {
        return this.categoryTags;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Requests added to disposables are cleared before the showContent hook, which is empty in
        // this class.
        disposables.clear();
        showContent();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void loadBatchUnlockButton(int bookId) {
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getBatchUnlockButton(bookId)
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(batchUnlockButton -> onBatchButtonLoaded(batchUnlockButton), throwable -> onBatchButtonError(throwable));
        disposables.add(disposable);
    }

    @Override
    public void loadCatalogue(int bookId) {
        // bookId is captured in the lambda and passed with the result, because onCatalogueLoaded
        // needs it for the cache check and the view call.
        Disposable disposable = ApiManager.getInstance().getService().getBookCatalogues(bookId).compose(SchedulerProvider.getInstance().io()).compose(AndroidScheduler.mainThread()).subscribe(detailCataloguesBean -> onCatalogueLoaded(bookId, detailCataloguesBean), throwable -> LogUtils.e(throwable.getMessage()));
        disposables.add(disposable);
    }

    @Override
    public void loadBookDetails(String bookId) {
        // The string bookId travels with the result so that onDetailsLoaded can parse it and chain
        // loadCatalogue.
        Disposable disposable = ApiManager.getInstance().getService().getBookDetailList(bookId).compose(SchedulerProvider.getInstance().io()).compose(AndroidScheduler.mainThread()).subscribe(bookDetailsBeans -> onDetailsLoaded(bookId, bookDetailsBeans), throwable -> onDetailsError(throwable));
        disposables.add(disposable);
    }

    private void onRemoveResponse(HttpResponse httpResponse) throws Exception {
        // Codes 0 and 200 both count as success, as in the other handlers here. On success the
        // view is told the book left the shelf, with null data.
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            view.onBookShelfChanged(false, null);
            view.showMessage(Utils.getApp().getString(R.string.remove_library_success));
        } else {
            view.showMessage(httpResponse.getMsg());
        }
    }


    private void onDetailsLoaded(String bookId, List<BookDetailsBean> bookDetailsBeans) throws Exception {
        // Writes one history record per returned book, with progress clamped by saveReadHistory.
        // The catalogue request starts only after the view has the details.
        for (BookDetailsBean bookDetailsBean : bookDetailsBeans) {
            saveReadHistory(bookDetailsBean.getBookId(), bookDetailsBean.getProgress(), bookDetailsBean.getPercent());
        }
        view.bookDetailData(bookDetailsBeans);
        loadCatalogue(Integer.parseInt(bookId));
        view.hideEmptyErrorView();
    }

    private void onDetailsError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    private void onAddShelfResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            view.onBookShelfChanged(true,(AddBookshelf) httpResponse.getData());
        } else {
            view.showMessage(httpResponse.getMsg());
        }
    }

    private void onBatchButtonError(Throwable throwable) throws Exception {
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    private void onBatchButtonLoaded(BatchUnlockButton batchUnlockButton) throws Exception {
        view.hideEmptyErrorView();
        view.showBatchUnlockButton(batchUnlockButton);
    }

    private void onDetailResponse(HttpResponse httpResponse) throws Exception {
        // Code 5003006 gets its own branch that hides the loading and error views and calls
        // onBookUnshelve. Any code other than this, 0 or 200 is ignored.
        if (httpResponse.getCode() == 5003006) {
            view.hideLoadingDialog();
            view.hideEmptyErrorView();
            view.onBookUnshelve();
        }
        else if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            BookDetailsBean bookDetailsBean = (BookDetailsBean) httpResponse.getData();
            view.bookDetails(bookDetailsBean);
        }
    }

    private void onCategoryTagsLoaded(String bookId, CommonBeanWrapper<CategoryTagBean> commonBeanWrapper) throws Exception{
        // The tags are stored before details are requested, so getCategoryTags already returns
        // them when the detail results arrive.
        this.categoryTags = commonBeanWrapper.items;
        this.loadBookDetails(bookId);
    }

    private void onCategoryTagsError(String bookId, Throwable error) throws Exception{
        LogUtils.e(error.getMessage());
        this.loadBookDetails(bookId);
    }

    private void onRecommendLoaded(LastReadRecommend lastReadRecommend) throws Exception{
        view.setRecommend(lastReadRecommend);
    }

    private void onCatalogueLoaded(int bookId, BookDetailCataloguesBean bookDetailCataloguesBean) throws Exception{
        if (bookDetailCataloguesBean != null) {
            // A prefetch starts only for a non-empty catalogue whose first entry is not cached.
            // The view gets the catalogue either way, but nothing when the bean is null.
            if (bookDetailCataloguesBean.getCatalogues() != null && bookDetailCataloguesBean.getCatalogues().size() > 0 && !PageLoader.getInstance().isChapterCached(bookId, bookDetailCataloguesBean.getCatalogues().get(0))) {
                loadFirstChapter(bookId, bookDetailCataloguesBean.getCatalogues());
            }
            view.bookCatalogData(bookId, bookDetailCataloguesBean);
        }
    }

    public void loadFirstChapter(int bookId, List<CataloguesBean> catalogues) {
        // Repeats the empty and cache checks because this public method can be called without
        // onCatalogueLoaded's guard.
        if (catalogues == null || catalogues.size() == 0) {
            return;
        }
        if (PageLoader.getInstance().isChapterCached(bookId, catalogues.get(0))) {
            return;
        }
        Disposable disposable = ApiManager.getInstance().getService().getBookDownloadUrl(bookId, 1).compose(SchedulerProvider.getInstance().io()).subscribe(
                httpResponse -> {
                    if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
                        // Data is decrypted with the config_sign preference and parsed as a single
                        // ZipUrlBean. A non-success code, an empty decryption result or a null
                        // parse leaves the cache untouched.
                        String decryptData = SignUtils.decrypt(httpResponse.getData(),SpUtils.getString("config_sign",""));
                        if (TextUtils.isEmpty(decryptData))
                            return;
                        ZipUrlBean zipUrlBean = GsonUtils.fromJson(decryptData, ZipUrlBean.class);

                        if (zipUrlBean != null) {
                            BookCacheManager.instance.handleNextTask(String.valueOf(bookId), zipUrlBean, "book_detail");
                        }
                    }

                }, throwable -> LogUtils.e(throwable.getMessage())
        );
        disposables.add(disposable);
    }


    public final void saveReadHistory(int bookId, int progress, double percent) {
        // Progress below 1 is raised to 1, so 0 or -3 become 1 while 5 stays 5; percent is stored
        // as given.
        if(progress < 1){
            progress = 1;
        }
        ReadHistoryBean readHistoryBean = new ReadHistoryBean();
        readHistoryBean.setBookId(bookId);
        readHistoryBean.setPercent(percent);
        readHistoryBean.setProgress(progress);
        // This subscription is not added to disposables, so onDestroy's clear does not cover it;
        // its outcome is only logged or printed.
        ReadHistoryManager.getInstance().saveReadHistory(readHistoryBean)
                .subscribe(aLong -> LogUtils.i("insertReadHistory success")
                        , Throwable::printStackTrace
                );
    }
}
