/*
 * Forwards calls to the message DAO, fetched from the app database singleton on each call;
 * everything runs on the calling thread, and DAO row counts or id arrays are turned into booleans.
 */
package app.data.manager;

import com.teltavik.manga.base.db.NovelsEDatabase;
import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

public class MessageManager {

    public static MessageManager instance;
    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }
    public MessageBean queryMessage(int id){
        return NovelsEDatabase.getInstance().getMessageDao().queryMessage(id);
    }
    public int countMessagesWithFlag(List<Integer> types, boolean hasRead){
        return NovelsEDatabase.getInstance().getMessageDao().countMessagesWithFlag(types, hasRead);
    }
    public List<MessageBean> queryMessages(int type, int page, int pageSize) {
        return NovelsEDatabase.getInstance().getMessageDao().queryMessages(type, page, pageSize);
    }

    public Boolean insertMessages(List<MessageBean> messageBeans) {
        long[] ids = NovelsEDatabase.getInstance().getMessageDao().insertMessages(messageBeans);
        // True only when the DAO returned a non-null, non-empty id array.
        return ids != null && ids.length > 0;
    }

    public boolean updateMessageFlag(int position, boolean flag) {
        // The position argument is passed to the DAO as the message id; the result is true when at
        // least one row changed.
        return NovelsEDatabase.getInstance().getMessageDao().updateMessageFlag(position, flag) > 0;
    }

    public boolean updateMessage(MessageBean bean) {
        return NovelsEDatabase.getInstance().getMessageDao().updateMessage(bean) > 0;
    }

    public Boolean deleteMessages(List<Integer> positions) {
        // The DAO call returns nothing, so this reports true whenever it returns without throwing;
        // the list entries are passed on as message ids.
        NovelsEDatabase.getInstance().getMessageDao().deleteMessages(positions);
        return true;
    }
}
