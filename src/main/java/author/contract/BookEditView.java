/*
 * View contract for book editing, typed on BookEditPresenter, with callbacks for loaded genres, an
 * uploaded image path, an update and a submit that returns the book id.
 */
package author.contract;

import app.base.mvp.LoadingView;

import com.teltavik.manga.page.author.model.bean.BookGenresBean;

import java.util.List;

public interface BookEditView extends LoadingView<BookEditPresenter> {

    void getBookGenresSuccess(List<BookGenresBean> bookGenresBeans, boolean isNew);

    void uploadAvatarSuccess(String path);

    void updateSuccess();

    void submitSuccess(int bookId);
}
