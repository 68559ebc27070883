/*
 * Callback contract for a last-read screen, delivering recommendation items and bookshelf-add
 * results.
 */
package novel.detail.view;

import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import app.base.mvp.LoadingView;

import java.util.List;

public interface LastReadView extends LoadingView<Object> {

    /**
     * Receives the item list, not the enclosing bean.
     */
    void loadLastReadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> beans);

    void addSelfSuccess(AddBookshelf addBookshelf);
}
