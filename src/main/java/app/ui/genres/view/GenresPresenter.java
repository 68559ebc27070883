/*
 * Callbacks delivering the category tags to show and reporting that feedback succeeded.
 */
package app.ui.genres.view;

import com.teltavik.manga.page.discover.bean.CategoryTagBean;

import app.base.mvp.LoadingView;

import java.util.List;

public interface GenresPresenter extends LoadingView<GenresView> {
    void showTags(List<CategoryTagBean> tags);

    void onFeedbackSuccess();
}
