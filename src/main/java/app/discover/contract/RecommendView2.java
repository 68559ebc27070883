/*
 * View side for RecommendPresenterContract. It receives recommended books, LibraryData from a
 * load, and a call when adding to the library succeeds.
 */
package app.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.library.bean.LibraryData;

import app.base.mvp.LoadingView;

import java.util.List;

public interface RecommendView2 extends LoadingView<RecommendPresenterContract> {
    void refreshRecommendData(List<DiscoverItemBean> books);
    void onLoadSuccess(LibraryData data);
    void addToLibrarySuccess();
}
