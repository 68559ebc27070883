package novel.detail.view;

import com.teltavik.manga.page.discover.bean.CategoryTagBean;

import app.base.mvp.BasePresenter;

import java.util.List;

public interface CategoryTagView extends BasePresenter {

    void showAuthor(String author);

    void showCover(String cover);

    void showDescription(String description);

    void setStatus(int status);

    void showTag(String tag);

    void showLabel(String label);

    void showTitle(String title);

    /**
     * Unlike the show methods, this pulls the tag list from the view instead of pushing data to
     * it.
     */
    List<CategoryTagBean> getCategoryTags();

    void setTagPosition(int position);
}
