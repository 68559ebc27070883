/*
 * Pages through the books of one discover column using a cursor made of the last book id and a
 * server-supplied offset. refresh clears both cursor parts and sends an empty offset, while
 * loadMore sends the stored values. Both success handlers hand the items to the view, store the
 * returned offset and take the last item's book id as the next cursor. Each request sends bookId,
 * homepageCode, limit, placeCode and offset as string parameters.
 */
package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.page.discover.bean.ColumnBookInfo;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.discover.contract.ColumnBookPresenter;
import app.discover.contract.ColumnBookView;
import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class DiscoverListPresenter
    implements ColumnBookPresenter {

  public ColumnBookView view;
  public Disposable disposable;
  public int lastBookId = 0;
  public int homepageId = 0;
  /**
   * Null until a response supplies one; null is sent as an empty string rather than left out.
   */
  public Double offset = null;
  public int pageSize = 30;
  public int placeCode = 0;

  public DiscoverListPresenter(ColumnBookView v, int hpId, int pc) {
    this.view = v;
    this.homepageId = hpId;
    this.placeCode = pc;
  }

  @Override
  public void refresh() {
    lastBookId = 0;
    offset = null;
    HashMap<String, String> params = new HashMap<>(4);
    params.put("bookId", String.valueOf(lastBookId));
    params.put("homepageCode", String.valueOf(homepageId));
    params.put("limit", String.valueOf(pageSize));
    params.put("placeCode", String.valueOf(placeCode));
    // Always true here, since offset was just cleared, so refresh always sends an empty offset.
    if (offset == null) {
      params.put("offset", "");
    }
    disposable = ApiManager.getInstance().getService()
        .getDiscoverColumnDetail(params)
        .compose(AndroidScheduler.transformer())
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .subscribe(this::onRefreshInfo, this::onRefreshError);
  }

  @Override
  public void loadMore() {
    HashMap<String, String> params = new HashMap<>(4);
    params.put("bookId", String.valueOf(lastBookId));
    params.put("homepageCode", String.valueOf(homepageId));
    params.put("limit", String.valueOf(pageSize));
    params.put("placeCode", String.valueOf(placeCode));
    // If no response has stored an offset yet, loadMore also sends an empty one.
    if (offset == null) {
      params.put("offset", "");
    } else {
      params.put("offset", String.valueOf(offset));
    }
    disposable = ApiManager.getInstance().getService()
        .getDiscoverColumnDetail(params)
        .compose(AndroidScheduler.transformer())
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .subscribe(this::onLoadMoreInfo, this::onLoadMoreError);
  }

  private void onLoadMoreInfo(ColumnBookInfo info) throws Exception {
    // More is reported once at least 10 items arrive, independent of the limit of 30 sent.
    view.onLoadMoreSuccess(
        info.getBookInfoItems(),
        info.getBookInfoItems().size() >= 10);
    // Stores whatever offset the response carries; a null value brings back the empty-offset case
    // on the next loadMore.
    offset = info.getOffset();
    if (info.getBookInfoItems().size() > 0) {
      // The cursor moves only on a non-empty page, so an empty reply keeps the previous bookId.
      lastBookId = (int) info.getBookInfoItems().get(info.getBookInfoItems().size() - 1).getBookId();
    }
  }

  /**
   * Errors leave both cursor parts unchanged, so a retry requests the same page.
   */
  private void onLoadMoreError(Throwable throwable) throws Exception {
    view.showEmptyErrorView("", "1");
  }

  private void onRefreshInfo(ColumnBookInfo info) throws Exception {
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
