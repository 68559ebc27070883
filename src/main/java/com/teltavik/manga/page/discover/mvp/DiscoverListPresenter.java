package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.page.discover.bean.ColumnBookInfo;

import app.network.api.ApiManager;
import app.main.core.base.network.scheduler.SchedulerProvider;
import app.main.core.base.network.transformer.AndroidScheduler;
import app.main.core.ui.page.discover.DiscoverListPresenterContract;
import app.main.core.ui.page.discover.DiscoverListView;
import e.d.a.a.p_2;

import g.a.u.b_2;

import java.util.HashMap;

public class DiscoverListPresenter
    implements DiscoverListPresenterContract {

  public DiscoverListView view;
  public b_2 disposable;
  public int lastBookId = 0;
  public int homepageId = 0;
  public Double offset = null;
  public int pageSize = 30;
  public int placeCode = 0;

  public DiscoverListPresenter(DiscoverListView v, int hpId, int pc) {
    this.view = v;
    this.homepageId = hpId;
    this.placeCode = pc;
  }

  @Override
  public void refreshBooks() {
    lastBookId = 0;
    offset = null;
    HashMap<String, String> params = new HashMap<>(4);
    params.put("bookId", String.valueOf(lastBookId));
    params.put("homepageCode", String.valueOf(homepageId));
    params.put("limit", String.valueOf(pageSize));
    params.put("placeCode", String.valueOf(placeCode));
    if (offset == null) {
      params.put("offset", "");
    }
    disposable = ApiManager.getInstance().getService()
        .getDiscoverList(params)
        .e(AndroidScheduler.transformer())
        .e(SchedulerProvider.getInstance().applySchedulers())
        .y(this::onRefreshInfo, this::onRefreshError);
  }

  @Override
  public void loadMoreBooks() {
    HashMap<String, String> params = new HashMap<>(4);
    params.put("bookId", String.valueOf(lastBookId));
    params.put("homepageCode", String.valueOf(homepageId));
    params.put("limit", String.valueOf(pageSize));
    params.put("placeCode", String.valueOf(placeCode));
    if (offset == null) {
      params.put("offset", "");
    } else {
      params.put("offset", String.valueOf(offset));
    }
    disposable = ApiManager.getInstance().getService()
        .getDiscoverList(params)
        .e(AndroidScheduler.transformer())
        .e(SchedulerProvider.getInstance().applySchedulers())
        .y(this::onLoadMoreInfo, this::onLoadMoreError);
  }

  private void onLoadMoreInfo(ColumnBookInfo info) throws Exception {
    String msg = "getDiscoverList: " + p_2.e(info);
    view.onLoadMoreSuccess(
        info.getBookInfoItems(),
        info.getBookInfoItems().size() >= 10);
    offset = info.getOffset();
    if (info.getBookInfoItems().size() > 0) {
      lastBookId = (int) info.getBookInfoItems().get(info.getBookInfoItems().size() - 1).getBookId();
    }
  }

  private void onLoadMoreError(Throwable throwable) throws Exception {
    view.showEmptyErrorView("", "1");
  }

  private void onRefreshInfo(ColumnBookInfo info) throws Exception {
    String msg = "getDiscoverList: " + p_2.e(info);
    view.onRefreshSuccess(
        info.getBookInfoItems(),
        info.getBookInfoItems().size() >= 10);
    offset = info.getOffset();
    if (info.getBookInfoItems().size() > 0) {
      lastBookId = (int) info.getBookInfoItems().get(info.getBookInfoItems().size() - 1).getBookId();
    }
  }

  private void onRefreshError(Throwable throwable) throws Exception {
    view.showEmptyErrorView("", "1");
  }
}
