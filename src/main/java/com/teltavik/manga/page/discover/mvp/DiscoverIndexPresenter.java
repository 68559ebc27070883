package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.page.discover.bean.DiscoverModel;

import app.main.core.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.main.core.base.network.scheduler.SchedulerProvider;
import app.main.core.base.network.transformer.AndroidScheduler;
import app.main.core.ui.page.discover.DiscoverIndexView;
import e.d.a.a.s;

import g.a.u.b_2;

public class DiscoverIndexPresenter implements BasePresenter {

  public int homepageId;

  public DiscoverIndexView view;

  public b_2 disposable;

  @Override
  public void start() {
    refreshModel();
  }

  public void refreshModel() {
    requestModel();
  }

  public void requestModel() {
    disposable = ApiManager.getInstance().getService()
        .getDiscoverModel(String.valueOf(homepageId))
        .e(SchedulerProvider.getInstance().applySchedulers())
        .e(AndroidScheduler.transformer())
        .y(this::onModelLoaded, this::onModelError);
  }

  private void onModelLoaded(DiscoverModel model) throws Exception {
    view.showDiscoverModel(model);
  }

  private void onModelError(Throwable throwable) throws Exception {
    s.n(throwable.getMessage());
    view.onLoadFailed();
  }

}
