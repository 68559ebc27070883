/*
 * Declares message storage: paged listing by type, lookup by id, bulk insert, updates, counts by
 * read state and deletion by ids.
 */
package app.data.dao;

import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

public interface MessageDao {

    List<MessageBean> queryMessages(int messagesType, int page, int pageSize);
    MessageBean queryMessage(int id);
    long[] insertMessages(List<MessageBean> beans);
    int updateMessage(MessageBean bean);
    int updateMessageFlag(int id, boolean isShow);
    int countMessagesWithFlag(List<Integer> types, boolean hasRead);
    void deleteMessages(List<Integer> ids);
}
