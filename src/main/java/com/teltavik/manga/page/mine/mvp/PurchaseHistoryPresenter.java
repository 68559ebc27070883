/*
 * Pages the user's purchase history from the server into the view. onStart shows a loading dialog
 * and calls loadPurchaseHistory, which resets offset to 0 so the list is refreshed.
 * refreshPurchaseHistory keeps offset and so fetches the next page. onHistoryLoaded advances
 * offset by each page's size.
 */
package com.teltavik.manga.page.mine.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;

import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.ui.mine.view.PurchaseHistoryPresenter2;
import app.ui.mine.view.PurchaseHistoryView;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.Disposable;

public class PurchaseHistoryPresenter extends BasePresenterImp<PurchaseHistoryView> implements PurchaseHistoryPresenter2 {
    /**
     * Count of items already shown, sent to the server as the offset.
     */
    public int offset = 0;
    public int pageSize = 20;


    public PurchaseHistoryPresenter(PurchaseHistoryView view) {
        super(view);
    }


    /**
     * The error view gets an empty text, and the value logged is the cause, which can be null.
     */
    private void onHistoryError(Throwable throwable) throws Exception {
        view.showEmptyErrorView("", "1");
        LogUtils.e(throwable.getCause());
    }

    /**
     * A page of pageSize items or more signals that more may follow; with 20, pages of 20 and 4
     * leave offset at 24, and the second page reports no more.
     */
    private void onHistoryLoaded(CommonBeanWrapper wrapper) throws Exception {
        if (offset == 0) {
            view.onRefreshSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        } else {
            view.onLoadMoreSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        }
        offset = offset + wrapper.items.size();

    }

    public void loadHistory() {
        Disposable disposable = ApiManager.getInstance().getService()
                .listPurchaseHistory(offset, pageSize)
                .compose(AndroidScheduler.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> onHistoryLoaded(response), throwable -> onHistoryError(throwable));

        disposables.add(disposable);
    }

    @Override
    public void loadPurchaseHistory() {
        offset = 0;
        loadHistory();
    }

    @Override
    public void onStart(LifecycleOwner g) {
        super.onStart(g);
        view.showLoadingDialog();
        loadPurchaseHistory();
    }

    @Override
    public void refreshPurchaseHistory() {
        loadHistory();
    }
}
