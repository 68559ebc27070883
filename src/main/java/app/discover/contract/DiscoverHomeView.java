/*
 * View side for DiscoverHomePresenter. It gets banners, columns and single column details through
 * separate calls, plus a failure signal and a completion signal for a load.
 */
package app.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface DiscoverHomeView extends LoadingView<DiscoverHomePresenter> {
    void onLoadFailed();
    void showBanners(List<DiscoverBannerBean> banners);
    void showColumns(List<DiscoverColumnBean.Column> columns);
    void onLoadComplete();
    void showColumnDetails(DiscoverColumnBean.ColumnDetails columnDetails);
}
