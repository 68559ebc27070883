/*
 * Callbacks delivering a refreshed or a further page of DiscoverItemBean results, each with a flag
 * for whether a next page exists.
 */
package app.ui.genres.view;

import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface DiscoverPresenter extends LoadingView<DiscoverView> {
    void onRefreshSuccess(List<DiscoverItemBean> beans, boolean hasNext);
    void onLoadMoreSuccess(List<DiscoverItemBean> beans, boolean hasNext);
}
