/*
 * Declares the callbacks the search screen receives from its presenter: first and further pages of
 * book results with an isLast flag, hint and recommendation lists, and feedback completion.
 */
package app.search.contract;

import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;

import app.base.mvp.LoadingView;

import java.util.List;

/**
 * LoadingView is typed with SearchPresenterBase, binding this view to that presenter contract.
 */
public interface SearchView extends LoadingView<SearchPresenterBase> {

    /**
     * 搜索请求反馈
     */
    void onSearchBookSuccess(List<SearchBookBean> list, boolean isLast);

    /**
     * 加载更多搜索结果
     */
    void onLoadMoreSearchBookSuccess(List<SearchBookBean> list, boolean isLast);

    /**
     * 热门搜索返回
     */
    void onSearchHintSuccess(List<SearchHintBean> list);

    /**
     * 新书推荐
     */
    void onSearchRecommendSuccess(List<DiscoverModel.Items.InnerItems> list,
                                  List<DiscoverModel.Items.InnerItems> queue);

    /**
     * 反馈返回
     */
    void onFeedbackSuccess();

}
