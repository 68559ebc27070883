/*
 * Presenter-side contract with one setter for a chapter index.
 */
package novel.detail.view;

import app.base.mvp.BasePresenter;

public interface ChapterIndexView extends BasePresenter {

    void setChapterIndex(int index);
}
