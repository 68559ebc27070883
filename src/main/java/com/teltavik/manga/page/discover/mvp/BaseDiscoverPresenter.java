/*
 * Loads a discover home page in two stages: loadHome fetches the column list for homepageId, shows
 * its banners and columns, then starts one detail request per column through queryColumnDetails.
 * The columns list is shared by these callbacks as a countdown: it receives a copy of the returned
 * columns, and each detail reply removes one entry, so onLoadComplete fires when the list runs
 * empty. Every subscription goes into the inherited disposables. A failure in either stage ends in
 * onLoadFailed.
 */
package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.discover.contract.DiscoverHomePresenter;
import app.discover.contract.DiscoverHomeView;
import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaseDiscoverPresenter
    extends BasePresenterImp<DiscoverHomeView> implements DiscoverHomePresenter {

  /**
   * Sent as a string with every column-list request; the constructor replaces the -1 default.
   */
  public int homepageId = -1;
  /**
   * Works as a pending-reply counter: onColumnDetailsResponse uses only its size and drops the
   * head element per reply.
   */
  public List<DiscoverColumnBean.Column> columns = new ArrayList<>(1);

  public BaseDiscoverPresenter(DiscoverHomeView v, int hpId) {
    super(v);
    this.homepageId = hpId;
  }

  @Override
  public void loadHome() {
    // Resets the countdown; until the new list is assigned, any detail reply finds it empty and
    // returns without signalling completion.
    columns.clear();
    Disposable disposable = ApiManager.getInstance().getService()
        .getDiscoverColumnList(String.valueOf(homepageId))
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .subscribe(this::onColumnsResponse, this::onColumnsError);
    disposables.add(disposable);
  }

  private void onColumnsResponse(HttpResponse response) throws Exception {
    // Code 0 is the only success value; any other code, like a null or empty column list, ends in
    // onLoadFailed.
    if (response.getCode() == 0) {
      view.hideLoadingDialog();
      DiscoverColumnBean bean = (DiscoverColumnBean) response.getData();
      List<DiscoverBannerBean> banners = bean.getBanners();
      // Banners and columns reach the view before the list is checked, so an empty list is still
      // shown and then reported as failed.
      view.showBanners(banners);
      view.showColumns(bean.getList());
      if (bean.getList() != null && bean.getList().size() > 0) {
        // A copy, so removals never touch the bean's list; its size equals the number of detail
        // requests made next, e.g. 3 columns give 3 requests and a count of 3.
        columns = new ArrayList<>(bean.getList());
        for (DiscoverColumnBean.Column column : bean.getList()) {
          queryColumnDetails(column);
        }
      } else  {
        view.onLoadFailed();
      }
    } else {
      view.onLoadFailed();
    }
  }

  private void onColumnsError(Throwable throwable) throws Exception {
    view.onLoadFailed();
  }

  /**
   * Requests one column's details by homepage code and place code; the reply is not matched back
   * to this column, so completion depends only on the count in columns.
   */
  public final void queryColumnDetails(
      DiscoverColumnBean.Column section) {
    String msg = "queryColumnDetailsById: 查询该栏目下对应的列表 = "
        + GsonUtils.toJson(section);
    Disposable disposable = ApiManager.getInstance().getService()
        .getColumnDetail(section.getHomepageCode(), section.getPlaceCode())
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .subscribe(this::onColumnDetailsResponse, this::onColumnDetailsError);
    disposables.add(disposable);
  }

  private void onColumnDetailsResponse(HttpResponse response) throws Exception {
    // A non-zero code shows nothing but still counts down below, so such a reply does not hold
    // back completion.
    if (response.getCode() == 0) {
      DiscoverColumnBean.ColumnDetails cd = (DiscoverColumnBean.ColumnDetails) response
          .getData();
      String msg = "queryColumnDetailsById: 获取栏目详情数据 "
          + cd.getName() + " "
          + (cd.getBookInfoItems() == null ? 0 : cd.getBookInfoItems().size())
      + " " + "PlaceCode" + cd.getPlaceCode();
      view.showColumnDetails(cd);
    }
    if (columns.isEmpty()) {
      return;
    }
    // Removes the head whichever column replied; with 3 pending, the third reply empties the list
    // and triggers onLoadComplete.
    columns.remove(0);
    if (columns.size() <= 0) {
      view.onLoadComplete();
    }
  }

  /**
   * An error does not shrink the countdown, so it leaves onLoadComplete unreached for this load.
   */
  private void onColumnDetailsError(Throwable throwable) throws Exception {
    view.onLoadFailed();
  }

}
