package novel.detail.view;

import com.teltavik.manga.page.discover.bean.CategoryTagBean;

import app.base.mvp.BasePresenter;

import java.util.List;

public interface CategoryTagView extends BasePresenter {

    void loadBookDetail(String url);

    void addToBookshelf(String bookId);

    void removeFromBookshelf(String bookId);

    void loadBatchUnlockButton(int bookId);

    void loadRecommend(String bookId);

    void loadCategoryTags(String url);

    void loadBookDetails(String bookId);

    /**
     * Unlike the load and bookshelf methods, this returns the tag list the presenter holds instead
     * of starting a request.
     */
    List<CategoryTagBean> getCategoryTags();

    void loadCatalogue(int bookId);
}
