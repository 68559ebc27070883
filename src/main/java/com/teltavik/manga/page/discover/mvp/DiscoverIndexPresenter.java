/*
 * Fetches the discover index model for homepageId in one request and passes it to the view;
 * initData and refreshModel both lead to requestModel.
 */
package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.page.discover.bean.DiscoverModel;

import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.discover.contract.DiscoverModelView;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.Disposable;

public class DiscoverIndexPresenter implements BasePresenter {

  /**
   * There is no constructor, so homepageId and view must be assigned on these public fields before
   * initData; otherwise the request sends 0.
   */
  public int homepageId;

  public DiscoverModelView view;

  public Disposable disposable;

  @Override
  public void initData() {
    refreshModel();
  }

  public void refreshModel() {
    requestModel();
  }

  public void requestModel() {
    disposable = ApiManager.getInstance().getService()
        .getDiscoverIndex(String.valueOf(homepageId))
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .compose(AndroidScheduler.transformer())
        .subscribe(this::onModelLoaded, this::onModelError);
  }

  private void onModelLoaded(DiscoverModel model) throws Exception {
    view.showDiscoverModel(model);
  }

  /**
   * The error is logged and the view is only told that loading failed.
   */
  private void onModelError(Throwable throwable) throws Exception {
    LogUtils.e(throwable.getMessage());
    view.onLoadFailed();
  }

}
