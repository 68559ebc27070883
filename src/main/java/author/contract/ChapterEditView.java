/*
 * View contract for chapter editing, typed on ChapterEditPresenter, with callbacks for chapter
 * content, a delete and a save.
 */
package author.contract;

import app.base.mvp.LoadingView;

import com.teltavik.manga.page.author.model.bean.BookChapterBean;

public interface ChapterEditView extends LoadingView<ChapterEditPresenter> {

    /**
     * 配置章节内容
     *
     * @param chapterBean 章节数据
     */
    void configChapterContent(BookChapterBean chapterBean);

    void deleteSuccess();

    void saveSuccess();
}
