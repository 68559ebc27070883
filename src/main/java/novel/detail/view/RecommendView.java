/*
 * Callback contract delivering recommendation items to a loading-capable view.
 */
package novel.detail.view;

import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import app.base.mvp.LoadingView;

import java.util.List;

public interface RecommendView extends LoadingView<Object> {

    void loadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> dataBean);
}
