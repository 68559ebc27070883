/*
 * View contract for paged purchase history, in which each callback gets one page of items and a
 * hasMore flag.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface PurchaseHistoryView extends LoadingView<PurchaseHistoryPresenter2> {

    void onRefreshSuccess(List<PurchaseHistoryBean> data,boolean hasMore);

    void onLoadMoreSuccess(List<PurchaseHistoryBean> data , boolean hasMore);
}
