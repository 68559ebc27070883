/*
 * Presenter contract for the message list: paged loading, an edit mode with select-all, deleting
 * messages by id, and reading one message.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.MessageBean;

import app.base.mvp.BasePresenter;

import java.util.List;

public interface MessagePresenter2 extends BasePresenter {

    void loadFirstPage();

    void loadNextPage();

    void setEditMode(boolean isEditMode);

    void selectAll();

    void deleteMessages(List<Integer> messageIds);

    void readMessage(MessageBean messageBean);
}
