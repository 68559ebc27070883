package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;

import app.network.api.ApiManager;
import app.main.core.base.network.scheduler.SchedulerProvider;
import app.main.core.ui.page.discover.BaseDiscoverPresenterContract;
import app.main.core.ui.page.discover.BaseDiscoverView;
import e.d.a.a.p_2;

import g.a.u.b_2;

import java.util.ArrayList;
import java.util.List;

public class BaseDiscoverPresenter
    extends BasePresenterImp<BaseDiscoverView> implements BaseDiscoverPresenterContract {

  public int homepageId = -1;
  public List<DiscoverColumnBean.Column> columns = new ArrayList<>(1);

  public BaseDiscoverPresenter(BaseDiscoverView v, int hpId) {
    super(v);
    this.homepageId = hpId;
  }

  @Override
  public void loadColumns() {
    columns.clear();
    b_2 disposable = ApiManager.getInstance().getService()
        .getDiscoverColumns(String.valueOf(homepageId))
        .e(SchedulerProvider.getInstance().applySchedulers())
        .y(this::onColumnsResponse, this::onColumnsError);
    compositeDisposable.b(disposable);
  }

  private void onColumnsResponse(HttpResponse response) throws Exception {
    if (response.getCode() == 0) {
      view.hideLoadingDialog();
      DiscoverColumnBean bean = (DiscoverColumnBean) response.getData();
      String msg = "requestData: " + p_2.e(bean);
      List<DiscoverBannerBean> banners = bean.getBanners();
      view.showBanners(banners);
      view.showColumns(bean.getList());
      if (bean.getList() != null && bean.getList().size() > 1) {
        columns = bean.getList();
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

  public final void queryColumnDetails(
      DiscoverColumnBean.Column section) {
    String msg = "queryColumnDetailsById: 查询该栏目下对应的列表 = "
        + p_2.e(section);
    ApiManager.getInstance().getService()
        .getColumnDetails(section.getHomepageCode(), section.getPlaceCode())
        .e(SchedulerProvider.getInstance().applySchedulers())
        .y(this::onColumnDetailsResponse, this::onColumnDetailsError);
  }

  private void onColumnDetailsResponse(HttpResponse response) throws Exception {
    if (response.getCode() == 0) {
      DiscoverColumnBean.ColumnDetails cd = (DiscoverColumnBean.ColumnDetails) response
          .getData();
      String msg = "queryColumnDetailsById: 获取栏目详情数据 "
          + cd.getName() + " "
          + (cd.getBookInfoItems() == null ? 0 : cd.getBookInfoItems().size())
      + " " + "PlaceCode" + cd.getPlaceCode();
      view.showColumnDetails(cd);
    }
    columns.remove(0);
    if (columns.size() <= 0) {
      view.onAllColumnsLoaded();
    }
  }

  private void onColumnDetailsError(Throwable throwable) throws Exception {
    view.onLoadFailed();
  }

}
