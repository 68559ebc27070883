/*
 * View contract typed on BookTagPresenter that receives the loaded tag list.
 */
package author.contract;

import app.base.mvp.LoadingView;

import com.teltavik.manga.page.author.model.bean.BookTagBean;

import java.util.List;

public interface BookTagView extends LoadingView<BookTagPresenter> {
    /**
     * 获取作品Tags
     */
    void configBookTags(List<BookTagBean> bookTags);
}
