/*
 * Presenter contract for message actions: setting read state for a list of ids, marking all as
 * read, and deleting one message.
 */
package app.ui.mine.view;

import app.base.mvp.BasePresenter;

import java.util.List;

public interface MessageActionPresenter extends BasePresenter {

    void updateReadState(List<Integer> ids, boolean isRead);

    void markAllRead();

    void deleteMessage(int id);
}
