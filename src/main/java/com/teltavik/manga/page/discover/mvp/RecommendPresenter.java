package com.teltavik.manga.page.discover.mvp;

import c.r.n_2;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.library.bean.LibraryData;

import app.network.api.ApiManager;
import app.main.core.base.network.scheduler.SchedulerProvider;
import app.main.core.base.network.transformer.AndroidScheduler;
import app.main.core.ui.page.discover.RecommendPresenterContract;
import app.main.core.ui.page.discover.RecommendView2;
import e.d.a.a.s;
import e.k.d.m_2;

import g.a.u.b_2;

public class RecommendPresenter
    extends BasePresenterImp<RecommendView2>
    implements RecommendPresenterContract {

  public RecommendPresenter(RecommendView2 recommendView) {
    super(recommendView);
  }

  @Override
  public void j0(n_2 owner) {
    super.j0(owner);
    view.showLoadingDialog();
    requestRecommend();
    requestLibrary();
  }

  @Override
  public void requestRecommend() {
    b_2 disposable = ApiManager.getInstance().getService()
        .getRecommendBooks()
        .e(SchedulerProvider.getInstance().applySchedulers())
        .e(AndroidScheduler.transformer())
        .y(this::onRecommendLoaded, this::onRecommendError);
    compositeDisposable.b(disposable);
  }

  private void onRecommendLoaded(CommonBeanWrapper commonBeanWrapper) throws Exception {
    view.refreshRecommendData(commonBeanWrapper.items);
    view.hideEmptyErrorView();
  }

  private void onRecommendError(Throwable throwable) throws Exception {
    s.n(throwable.getMessage());
    view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
  }

  public void requestLibrary() {
    b_2 disposable = ApiManager.getInstance().getService()
        .getLibraryData()
        .e(SchedulerProvider.getInstance().applySchedulers())
        .e(AndroidScheduler.transformer())
        .y(this::onLibraryLoaded, this::onLibraryError);
    compositeDisposable.b(disposable);
  }

  private void onLibraryLoaded(LibraryData data) throws Exception {
    view.onLoadSuccess(data);
    view.hideLoadingDialog();
    view.hideEmptyErrorView();
  }

  private void onLibraryError(Throwable throwable) throws Exception {
    view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
    view.hideLoadingDialog();
    s.l(throwable.getMessage());
  }

  @Override
  public void addToLibrary(int bookId) {
    m_2 params = new m_2();
    params.t("bookId", bookId);
    b_2 disposable = ApiManager.getInstance().getService()
        .addBookToLibrary(params)
        .e(SchedulerProvider.getInstance().applySchedulers())
        .y(this::onAddToLibraryResponse,
            throwable -> s.n(throwable.getMessage()));
    compositeDisposable.b(disposable);
  }

  private void onAddToLibraryResponse(HttpResponse response) throws Exception {
    if (response.getCode() == 0
    || response.getCode() == 200) {
      view.addToLibrarySuccess();
      view.showMessage(Utils.e().getString(R.string.add_library_success));
    } else {
      view.showMessage(response.getMsg());
    }
  }
}
