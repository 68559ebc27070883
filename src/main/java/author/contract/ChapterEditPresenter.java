package author.contract;

import app.base.mvp.BasePresenter;

import com.teltavik.manga.page.author.model.bean.BookChapterBean;

/**
 * Presenter for editing one chapter. The view reads the current chapter through getChapter and
 * hands title and content to the save calls.
 */
public interface ChapterEditPresenter extends BasePresenter {
    /**
     * 获取当前章节信息
     */
    BookChapterBean getChapter();

    /**
     * 保存草稿
     */
    void saveDraft(String title, String content);

    /**
     * Loads the chapter to edit; without both ids a new, empty chapter is configured.
     */
    void loadChapter(int bookId, int chapterId);

    /**
     * Deletes the chapter when it is in state 5; any other chapter is saved as a draft instead.
     *
     * @param title   标题
     * @param content 内容
     */
    void deleteChapter(String title, String content);

    /**
     * 更新章节
     *
     * @param title   标题
     * @param content 内容
     */
    void updateChapter(String title, String content);
}
