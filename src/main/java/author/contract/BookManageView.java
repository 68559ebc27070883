/*
 * View contract for book management, typed on BookManagePresenter, with callbacks for the book
 * detail, the chapter list and a deleted book.
 */
package author.contract;

import app.base.mvp.LoadingView;

import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;

public interface BookManageView extends LoadingView<BookManagePresenter> {

    void getBookDetailSuccess(AuthorBook.ItemsBean itemsBean);

    void getBookChapterSuccess(BookChapterListBean bookChapterListBean);

    void bookDeleted();
}
