/*
 * Declares the search presenter calls: hot recommendations, hints for a key, a first search and
 * further pages by key and position, and feedback submission.
 */
package app.search.contract;

import app.base.mvp.BasePresenter;

public interface SearchPresenterBase extends BasePresenter {

    /**
     * 初始热荐推荐
     */
    void loadRecommend();

    /**
     * 初始提示
     */
    void requestSearchHint(String key);

    /**
     * 初始搜索请求
     */
    void searchBooks(String key, int position);

    /**
     * 加载更多请求
     */
    void loadMoreBooks(String key, int position);

    /**
     * 反馈
     */
    void feedback(String content);

}
