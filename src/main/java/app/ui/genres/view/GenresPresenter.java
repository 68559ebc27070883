package app.ui.genres.view;

import com.teltavik.manga.page.genres.bean.GenresTagBean;

import app.base.mvp.LoadingView;

import java.util.List;

/**
 * Receives the tag list to show, and a feedback success notice.
 */
public interface GenresPresenter extends LoadingView<GenresView> {
    void showTags(List<GenresTagBean> tags);

    void onFeedbackSuccess();
}
