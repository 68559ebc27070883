/*
 * Presenter contract for the message list: it reads the notification setting for a Context,
 * switches it on or off, refreshes, loads more and syncs messages, marks one message read and
 * deletes messages by id.
 */
package author.contract;

import android.content.Context;

import app.base.mvp.BasePresenter;

import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

public interface MessagePresenter2 extends BasePresenter {

    void queryNotifySetting(Context context);

    void setNotifyEnabled(boolean isEnabled);

    void loadMoreMessages();


    void refreshMessages();

    void syncMessages();

    void readMessage(MessageBean bean);

    void deleteMessages(List<Integer> selected);
}
