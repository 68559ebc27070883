package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;

import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.core.module.base.network.rx.AndroidScheduler;
import app.core.module.base.network.scheduler.SchedulerProvider;
import app.ui.mine.view.ReadHistoryView;

import e.d.a.a.s;
import e.k.d.m_2;

import g.a.u.b_2;

/**
 * Server-paged read history, with clear-all and single-item delete.
 */
public class ReadHistoryPresenter extends BasePresenterImp<ReadHistoryView> implements BasePresenter {
    public int offset = 0;
    public int pageSize = 20;

    public ReadHistoryPresenter(ReadHistoryView view) {
        super(view);
    }

    public void clearReadHistory() {
        b_2 disposable = ApiManager.getInstance().getService()
                .clearReadHistory()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> handleClearResponse(response), throwable -> onClearError(throwable));
        disposables.b(disposable);
    }

    /**
     * Only code 0 notifies the view; other codes produce no message.
     */
    private void handleClearResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.onClearReadHistorySuccess();
        }
    }

    private void onClearError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    public void loadMore() {
        // Continues from the current offset.
        loadHistory();
    }


    public void reloadHistory() {
        // Reset so handleHistoryResponse treats the result as a refresh.
        offset =0;
        loadHistory();
    }

    public void deleteHistory(int id) {
        m_2 params=new m_2();
        params.t("id",id);
        b_2 disposable = ApiManager.getInstance().getService()
                .deleteReadHistory(params)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> handleDeleteResponse(id, response), throwable -> onDeleteError(throwable));
        disposables.b(disposable);
    }

    /**
     * The id is carried through so the view removes that entry; only code 0 does so.
     */
    private void handleDeleteResponse(int id, HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.onDelReadHistorySuccess(id);
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    public void loadHistory() {
        b_2 disposable = ApiManager.getInstance().getService()
                .getReadHistory(offset, pageSize)
                .e(AndroidScheduler.handleResult())
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> handleHistoryResponse(response), throwable -> onHistoryError(throwable));

        disposables.b(disposable);
    }

    /**
     * A full page means more may follow. Example: offset 0 with 12 rows gives a refresh with no
     * further page, and offset becomes 12.
     */
    private void handleHistoryResponse(CommonBeanWrapper wrapper) throws Exception {
        if (offset == 0) {
            view.onRefreshSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        } else {
            view.onLoadMoreSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        }
        offset = offset + wrapper.items.size();

    }

    /**
     * Failures show the blank error view even during load-more.
     */
    private void onHistoryError(Throwable throwable) throws Exception {
        view.showEmptyErrorView("", "1");

        s.n(throwable.getCause());
    }


}
