package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.base.beans.CommonBeanWrapper;

import app.network.api.ApiManager;
import app.main.core.base.network.scheduler.SchedulerProvider;
import app.main.core.base.network.transformer.AndroidScheduler;
import app.main.core.ui.page.discover.ClassifyDetailPresenterContract;
import app.main.core.ui.page.discover.ClassifyDetailView;

import g.a.u.b_2;

public class ClassifyDetailPresenter
    implements ClassifyDetailPresenterContract {

  public ClassifyDetailView view;
  public int categoryId;
  public b_2 disposable;

  public int offset = 0;
  public int pageSize = 30;
  public int filterType;

  public ClassifyDetailPresenter(ClassifyDetailView view,
      int categoryId, int filterType) {
    this.view = view;
    this.categoryId = categoryId;
    this.filterType = filterType;
  }

  public void requestItems() {
    disposable = ApiManager.getInstance().getService()
        .getClassifyBooks(categoryId, filterType, pageSize, offset)
        .e(AndroidScheduler.transformer())
        .e(SchedulerProvider.getInstance().applySchedulers())
        .y(this::onItemsLoaded, this::onItemsError);

  }

  private void onItemsLoaded(CommonBeanWrapper commonBeanWrapper) throws Exception {
    if (offset == 0) {
      view.onRefreshSuccess(commonBeanWrapper.items,
          commonBeanWrapper.items.size() >= pageSize);
    } else {
      view.onLoadMoreSuccess(commonBeanWrapper.items,
          commonBeanWrapper.items.size() >= pageSize);
    }
    offset += commonBeanWrapper.items.size();
  }

  private void onItemsError(Throwable throwable) throws Exception {
    view.showEmptyErrorView("", "1");
  }

  /**
   * reload data for first page
   */
  @Override
  public void reloadFirstPage() {
    offset = 0;
    requestItems();
  }

  @Override
  public void requestMoreItems() {
    requestItems();
  }

  @Override
  public void start() {
    view.showLoadingDialog();
    reloadFirstPage();
  }

}
