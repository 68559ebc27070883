/*
 * View side for RecommendPresenter. Items from refresh and from load-more arrive through separate
 * calls, each with a boolean show flag.
 */
package app.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface RecommendView extends LoadingView<RecommendPresenter> {
    void onRefreshSuccess(List<DiscoverItemBean> items, boolean show);
    void onLoadMoreSuccess(List<DiscoverItemBean> items, boolean show);
}
