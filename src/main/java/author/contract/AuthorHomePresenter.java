/*
 * Presenter contract for the author home screen: it loads the author's profile, books, income
 * rules, a page of books by page and limit, and the unread message count.
 */
package author.contract;

import app.base.mvp.BasePresenter;

public interface AuthorHomePresenter extends BasePresenter {
    /**
     * 加载个人信息
     */
    void loadAuthorInfo();

    /**
     * 获取作者作品
     */
    void loadAuthorBooks();

    /**
     * 获取收入规则
     */
    void loadIncomeRule();

    /**
     * 获取作品列表
     */
    void loadBooksPage(int page, int limit);


    /**
     * 获取未读消息数量
     */
    void loadNoReadMessageCount();
}
