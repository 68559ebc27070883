/*
 * Pages through a category's tag list by offset: refresh resets offset to 0 and requestItems
 * fetches pageSize items from the current offset. The success handler sends the first page to
 * onRefreshSuccess and later pages to onLoadMoreSuccess, then advances offset by the number
 * received. initData shows the loading dialog before the first refresh.
 */
package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.base.beans.CommonBeanWrapper;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.discover.contract.RecommendPresenter;
import app.discover.contract.RecommendView;

import io.reactivex.disposables.Disposable;

public class ClassifyDetailPresenter
    implements RecommendPresenter {

  public RecommendView view;
  public int categoryId;
  /**
   * Only the latest request is held; each requestItems call overwrites it.
   */
  public Disposable disposable;

  public int offset = 0;
  public int pageSize = 30;
  public int filterType;

  public ClassifyDetailPresenter(RecommendView view,
      int categoryId, int filterType) {
    this.view = view;
    this.categoryId = categoryId;
    this.filterType = filterType;
  }

  public void requestItems() {
    disposable = ApiManager.getInstance().getService()
        .listCategoryTags(categoryId, filterType, pageSize, offset)
        .compose(AndroidScheduler.transformer())
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .subscribe(this::onItemsLoaded, this::onItemsError);

  }

  private void onItemsLoaded(CommonBeanWrapper commonBeanWrapper) throws Exception {
    // offset still holds this request's start, since it advances only afterwards; a full page of
    // 30 reports more available, 12 of 30 reports none.
    if (offset == 0) {
      view.onRefreshSuccess(commonBeanWrapper.items,
          commonBeanWrapper.items.size() >= pageSize);
    } else {
      view.onLoadMoreSuccess(commonBeanWrapper.items,
          commonBeanWrapper.items.size() >= pageSize);
    }
    // After pages of 30 and 12, offset is 42, the start of the next request.
    offset += commonBeanWrapper.items.size();
  }

  /**
   * Errors leave offset unchanged, so a later loadMore asks for the same page again.
   */
  private void onItemsError(Throwable throwable) throws Exception {
    view.showEmptyErrorView("", "1");
  }

  /**
   * reload data for first page
   */
  @Override
  public void refresh() {
    offset = 0;
    requestItems();
  }

  @Override
  public void loadMore() {
    requestItems();
  }

  @Override
  public void initData() {
    view.showLoadingDialog();
    refresh();
  }

}
