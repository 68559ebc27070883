/*
 * Drives a recommendation screen built from two independent requests started together in onStart:
 * the first recommendation list and the user's bookshelf. Each success handler updates its part of
 * the view and hides the empty-error view, but only the bookshelf handlers hide the loading
 * dialog, so it stays until that request finishes. addToLibrary posts one book id and reports the
 * outcome as a message. Subscriptions are kept in the inherited disposables.
 */
package com.teltavik.manga.page.discover.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.library.bean.LibraryData;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.discover.contract.RecommendPresenterContract;
import app.discover.contract.RecommendView2;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

public class RecommendPresenter
    extends BasePresenterImp<RecommendView2>
    implements RecommendPresenterContract {

  public RecommendPresenter(RecommendView2 recommendView) {
    super(recommendView);
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    // Runs the base lifecycle handling before any request starts.
    super.onStart(owner);
    view.showLoadingDialog();
    // The two replies can arrive in either order; the last handler to run decides whether the
    // empty-error view stays visible.
    refresh();
    requestLibrary();
  }

  @Override
  public void refresh() {
    // Reloads only the recommendations; the bookshelf is fetched by requestLibrary alone.
    Disposable disposable = ApiManager.getInstance().getService()
        .getFirstRecommend()
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .compose(AndroidScheduler.transformer())
        .subscribe(this::onRecommendLoaded, this::onRecommendError);
    disposables.add(disposable);
  }

  private void onRecommendLoaded(CommonBeanWrapper commonBeanWrapper) throws Exception {
    view.refreshRecommendData(commonBeanWrapper.items);
    view.hideEmptyErrorView();
  }

  private void onRecommendError(Throwable throwable) throws Exception {
    LogUtils.e(throwable.getMessage());
    view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
  }

  public void requestLibrary() {
    Disposable disposable = ApiManager.getInstance().getService()
        .getBookshelf()
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .compose(AndroidScheduler.transformer())
        .subscribe(this::onLibraryLoaded, this::onLibraryError);
    disposables.add(disposable);
  }

  private void onLibraryLoaded(LibraryData data) throws Exception {
    view.onLoadSuccess(data);
    view.hideLoadingDialog();
    view.hideEmptyErrorView();
  }

  private void onLibraryError(Throwable throwable) throws Exception {
    view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    view.hideLoadingDialog();
    LogUtils.d(throwable.getMessage());
  }

  @Override
  public void addToLibrary(int bookId) {
    // The request body is a JSON object with a single bookId property.
    JsonObject params = new JsonObject();
    params.addProperty("bookId", bookId);
    // Unlike the other requests here, only applySchedulers is composed onto this call.
    Disposable disposable = ApiManager.getInstance().getService()
        .addBookshelf(params)
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .subscribe(this::onAddToLibraryResponse, throwable -> {
          LogUtils.e(throwable.getMessage());
          view.showMessage(R.string.txt_net_is_error);
        });
    disposables.add(disposable);
  }

  private void onAddToLibraryResponse(HttpResponse response) throws Exception {
    // Both 0 and 200 count as success; any other code shows the server's own message text.
    if (response.getCode() == 0
    || response.getCode() == 200) {
      view.addToLibrarySuccess();
      view.showMessage(Utils.getApp().getString(R.string.add_library_success));
    } else {
      view.showMessage(response.getMsg());
    }
  }
}
