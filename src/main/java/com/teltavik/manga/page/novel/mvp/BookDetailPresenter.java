package com.teltavik.manga.page.novel.mvp;

import android.text.TextUtils;

import c.r.n_2;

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
import app.reader.common.base.network.main.AndroidScheduler;
import app.reader.common.base.network.scheduler.SchedulerProvider;
import app.reader.common.base.util.SignUtils;
import app.reader.common.base.util.SpUtils;
import app.reader.common.page.novel.contract.BookDetailContract;
import app.reader.common.page.novel.contract.BookDetailView;
import e.t.a.e.j.page.PageLoader;
import e.d.a.a.p_2;
import e.d.a.a.s;
import e.k.d.m_2;

import g.a.u.b_2;

import java.util.List;

public class BookDetailPresenter extends BasePresenterImp<BookDetailView> implements BookDetailContract {

    public List<CategoryTagBean> categoryTags;

    public BookDetailPresenter(BookDetailView bookDetailView) {
        super(bookDetailView);
    }

    @Override
    public void A(n_2 owner) {
        onCreated();
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void loadBookDetail(String url) {

        b_2 disposable = ApiManager.getInstance().getService().getBookInfo(url).e(
                SchedulerProvider.getInstance().io()
        ).y(httpResponse -> {
            onDetailResponse(httpResponse);
        }, throwable -> s.n(throwable.getMessage()));
        compositeDisposable.b(disposable);

    }

    @Override
    public void addToBookshelf(String bookId) {
        m_2 jsonObject = new m_2();
        jsonObject.u("bookId", bookId);
        b_2 disposable = ApiManager.getInstance().getService().addBookshelf(jsonObject).e(
                SchedulerProvider.getInstance().io()
        ).y(httpResponse -> {
                    onAddShelfResponse(httpResponse);
                },
                throwable -> s.n(throwable.getMessage())
        );
        compositeDisposable.b(disposable);

    }


    @Override
    public void removeFromBookshelf(String bookId) {
        RemoveBean removeBean = new RemoveBean();
        removeBean.setBookId(bookId);
        b_2 disposable = ApiManager.getInstance().getService().removeBookshelf(removeBean).e(SchedulerProvider.getInstance().io()).y(
                httpResponse -> {
                    onRemoveResponse(httpResponse);
                },
                throwable -> s.n(throwable.getMessage())
        );
        compositeDisposable.b(disposable);
    }


    @Override
    public void loadRecommend(String bookId) {
        b_2 disposable = ApiManager.getInstance()
                .getService()
                .getReadRecommend(Integer.parseInt(bookId))
                .e(SchedulerProvider.getInstance().io())
                .e(AndroidScheduler.mainThread())
                .y(this::onRecommendLoaded, throwable -> s.n("getRecommend::" + throwable.getMessage()));

        compositeDisposable.b(disposable);
    }

    @Override
    public void loadCategoryTags(String url) {
        b_2 disposable = ApiManager.getInstance()
                .getService()
                .getCategoryTags()
                .e(SchedulerProvider.getInstance().io())
                .e(AndroidScheduler.mainThread())
                .y(commonBeanWrapper -> onCategoryTagsLoaded(url, commonBeanWrapper), throwable -> onCategoryTagsError(url, throwable));

        compositeDisposable.b(disposable);
    }

    @Override
    public List<CategoryTagBean> getCategoryTags() {
        return this.categoryTags;
    }

    @Override
    public void onDestroy(n_2 owner) {
        onDestroyed();
    }

    @Override
    public void onDestroyed() {

    }

    @Override
    public void loadBatchUnlockButton(int bookId) {
        b_2 disposable = ApiManager.getInstance()
                .getService()
                .getBatchUnlockButton(bookId)
                .e(SchedulerProvider.getInstance().io())
                .e(AndroidScheduler.mainThread())
                .y(batchUnlockButton -> onBatchButtonLoaded(batchUnlockButton), throwable -> onBatchButtonError(throwable));
        compositeDisposable.b(disposable);
    }

    @Override
    public void loadCatalogue(int bookId) {
        b_2 disposable = ApiManager.getInstance().getService().getBookCatalogues(bookId).e(SchedulerProvider.getInstance().io()).e(AndroidScheduler.mainThread()).y(detailCataloguesBean -> onCatalogueLoaded(bookId, detailCataloguesBean), throwable -> s.n(throwable.getMessage()));
        compositeDisposable.b(disposable);
    }

    @Override
    public void loadBookDetails(String bookId) {
        b_2 disposable = ApiManager.getInstance().getService().getBookDetails(bookId).e(SchedulerProvider.getInstance().io()).e(AndroidScheduler.mainThread()).y(bookDetailsBeans -> onDetailsLoaded(bookId, bookDetailsBeans), throwable -> onDetailsError(throwable));
        compositeDisposable.b(disposable);
    }

    private void onRemoveResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            view.onBookShelfChanged(false, null);
            view.showMessage(Utils.e().getString(R.string.remove_library_success));
        } else {
            view.showMessage(httpResponse.getMsg());
        }
    }


    private void onDetailsLoaded(String bookId, List<BookDetailsBean> bookDetailsBeans) throws Exception {
        for (BookDetailsBean bookDetailsBean : bookDetailsBeans) {
            saveReadHistory(bookDetailsBean.getBookId(), bookDetailsBean.getProgress(), bookDetailsBean.getPercent());
        }
        view.bookDetailData(bookDetailsBeans);
        loadCatalogue(Integer.parseInt(bookId));
        view.hideEmptyErrorView();
    }

    private void onDetailsError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
    }

    private void onAddShelfResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            view.onBookShelfChanged(true,(AddBookshelf) httpResponse.getData());
        } else {
            view.showMessage(httpResponse.getMsg());
        }
    }

    private void onBatchButtonError(Throwable throwable) throws Exception {
        view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
    }

    private void onBatchButtonLoaded(BatchUnlockButton batchUnlockButton) throws Exception {
        view.hideEmptyErrorView();
        view.showBatchUnlockButton(batchUnlockButton);
    }

    private void onDetailResponse(HttpResponse httpResponse) throws Exception {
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
        this.categoryTags = commonBeanWrapper.items;
        this.loadBookDetails(bookId);
    }

    private void onCategoryTagsError(String bookId, Throwable error) throws Exception{
        s.n(error.getMessage());
        this.loadBookDetails(bookId);
    }

    private void onRecommendLoaded(LastReadRecommend lastReadRecommend) throws Exception{
        view.setRecommend(lastReadRecommend);
    }

    private void onCatalogueLoaded(int bookId, BookDetailCataloguesBean bookDetailCataloguesBean) throws Exception{
        if (bookDetailCataloguesBean != null) {
            if (bookDetailCataloguesBean.getCatalogues() != null && bookDetailCataloguesBean.getCatalogues().size() > 0 && !PageLoader.getInstance().isChapterCached(bookId, bookDetailCataloguesBean.getCatalogues().get(0))) {
                loadFirstChapter(bookId, bookDetailCataloguesBean.getCatalogues());
            }
            view.bookCatalogData(bookId, bookDetailCataloguesBean);
        }
    }

    public void loadFirstChapter(int bookId, List<CataloguesBean> catalogues) {
        if (catalogues == null || catalogues.size() == 0) {
            return;
        }
        if (PageLoader.getInstance().isChapterCached(bookId, catalogues.get(0))) {
            return;
        }
        b_2 disposable = ApiManager.getInstance().getService().getChapter(bookId, 1).e(SchedulerProvider.getInstance().io()).y(
                httpResponse -> {
                    if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
                        String decryptData = SignUtils.decrypt(httpResponse.getData(),SpUtils.getString("config_sign",""));
                        String debug = "loadFirstChapterOne: decryptData = " + decryptData;
                        if (TextUtils.isEmpty(decryptData))
                            return;
                        ZipUrlBean zipUrlBean = p_2.b(decryptData, ZipUrlBean.class);

                        if (zipUrlBean != null) {
                            BookCacheManager.instance.handleNextTask(String.valueOf(bookId), zipUrlBean, "book_detail");
                        }
                    }
                    String debug = "loadFirstChapterOne: " + String.valueOf(httpResponse);

                }, throwable -> s.n(throwable.getMessage())
        );
        compositeDisposable.b(disposable);
    }


    public final void saveReadHistory(int bookId, int progress, double percent) {
        if(progress < 1){
            progress = 1;
        }
        ReadHistoryBean readHistoryBean = new ReadHistoryBean();
        readHistoryBean.setBookId(bookId);
        readHistoryBean.setPercent(percent);
        readHistoryBean.setProgress(progress);
        ReadHistoryManager.getInstance().saveReadHistory(readHistoryBean)
                .y(aLong -> s.v("insertReadHistory success")
                        , Throwable::printStackTrace
                );
    }
}
