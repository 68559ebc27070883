package author.contract;

import app.base.mvp.BasePresenter;

import com.teltavik.manga.page.author.model.bean.AuthorBook;

/**
 * 作品管理
 */
public interface BookManagePresenter extends BasePresenter {
    /**
     * 获取作品详情
     *
     * @param bookId 书籍id
     */
    void loadBookDetail(int bookId);

    /**
     * 获取作品sheet
     *
     * @param bookId 书籍id
     */
    void loadBookChapters(int bookId);

    /**
     * 删除作品
     *
     * @param bookId 书籍id
     */
    void deleteBook(int bookId);

    /**
     * Returns the book the management screen currently works on, as held by the presenter.
     */
    AuthorBook.ItemsBean getSelectedBook();
}
