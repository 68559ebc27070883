/*
 * View side of the column-book list, typed on ColumnBookPresenter. Refresh and load-more results
 * arrive through separate calls, each with a showNoData flag.
 */
package app.discover.contract;

import com.teltavik.manga.page.discover.bean.ColumnBookInfo;

import app.base.mvp.LoadingView;

import java.util.List;

public interface ColumnBookView extends LoadingView<ColumnBookPresenter> {
    void onRefreshSuccess(List<ColumnBookInfo.ColumnBookItem> books, boolean showNoData);
    void onLoadMoreSuccess(List<ColumnBookInfo.ColumnBookItem> books, boolean showNoData);
}
