/*
 * Stores and reads MessageBean rows in the message_bean table through Room's runtime helpers. An
 * insertion adapter and an update adapter each bind one bean's nine columns by position, and a
 * shared prepared statement sets the read flag for a whole message type. The read methods build
 * RoomSQLiteQuery objects and turn each result row into a bean through cursorToMessage. Every
 * write runs inside beginTransaction, setTransactionSuccessful and endTransaction, so an exception
 * before the success mark leaves the transaction unmarked and endTransaction rolls it back. Each
 * query acquired for a read, and the shared flag statement, is released in a finally block, and
 * each cursor is closed there too.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MessageDaoImpl implements MessageDao {
  /**
   * Every read, compile and transaction call in this class goes through this database.
   */
  public final RoomDatabase __db;

  /**
   * The INSERT OR REPLACE adapter used by insertMessages, so an incoming row that conflicts on a
   * unique key replaces the stored row instead of failing.
   */
  public final EntityInsertionAdapter __insertionAdapterOfMessageBean;

  /**
   * Used by updateMessage. It binds ten arguments: nine SET values, then the id again for the
   * WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageBean;

  /**
   * One statement reused across calls of updateMessageFlag. Each use must pair acquire with
   * release so that later calls can take it again.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateHasRead;

  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageBean = new EntityInsertionAdapter<MessageBean>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indices 1 to 9 below, so adding or moving a column
        // means changing both the SQL and bind.
        return "INSERT OR REPLACE INTO `message_bean`(`id`,`notifyTitle`,`notifyContent`,`notifyTime`,`link`,`cover`,`messageType`,`hasRead`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBean value) {
        stmt.bindLong(1, value.getId());
        // Each String field is checked so that a null value is stored as SQL NULL through bindNull
        // rather than passed to bindString.
        if (value.getNotifyTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotifyTitle());
        }
        if (value.getNotifyContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotifyContent());
        }
        stmt.bindLong(4, value.getNotifyTime());
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getCover() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCover());
        }
        // The messageType column is filled from getPushMessageType, and cursorToMessage writes it
        // back through setPushMessageType.
        stmt.bindLong(7, value.getPushMessageType());
        // Booleans are stored as the integers 1 and 0, and cursorToMessage reads any nonzero value
        // back as true.
        final int _tmp = value.isHasRead() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isSelected() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__updateAdapterOfMessageBean = new EntityDeletionOrUpdateAdapter<MessageBean>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on the bean's id, so a bean whose id has no row changes
        // nothing. OR REPLACE resolves a uniqueness conflict by removing the conflicting row.
        return "UPDATE OR REPLACE `message_bean` SET `id` = ?,`notifyTitle` = ?,`notifyContent` = ?,`notifyTime` = ?,`link` = ?,`cover` = ?,`messageType` = ?,`hasRead` = ?,`isSelected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getNotifyTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotifyTitle());
        }
        if (value.getNotifyContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotifyContent());
        }
        stmt.bindLong(4, value.getNotifyTime());
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getCover() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCover());
        }
        stmt.bindLong(7, value.getPushMessageType());
        final int _tmp = value.isHasRead() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isSelected() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // Index 10 feeds the WHERE clause. Because SET writes the same id at index 1, the row
        // keeps its key.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfUpdateHasRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // updateMessageFlag binds hasRead at index 1 and messageType at index 2. The update
        // touches every row of that type, not one message.
        final String _query = "UPDATE message_bean SET hasRead = ? WHERE messageType = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message_bean WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message_bean WHERE messageType = ?";
        return _query;
      }
    };
  }

  @Override
  public int updateMessage(MessageBean bean) {
    // handle returns the number of rows the UPDATE changed, and that count is added into _total
    // and returned.
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__updateAdapterOfMessageBean.handle(bean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMessageFlag(int messageType, boolean hasRead) {
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it goes back even on failure. For example, updateMessageFlag(3, true)
    // binds 1 and then 3, sets hasRead to 1 on every row with messageType 3, and returns how many
    // rows changed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHasRead.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp = hasRead ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, messageType);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHasRead.release(_stmt);
    }
  }

  @Override
  public long[] insertMessages(List<MessageBean> msgList) {
    // The whole list is inserted in one transaction, so a failure on any row rolls back all of
    // them. The returned row ids follow the list order.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfMessageBean.insertAndReturnIdsArray(msgList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Counts the messages of the given types whose read flag equals hasRead.
  @Override
  public int countMessagesWithFlag(List<Integer> types, boolean hasRead) {
    // Builds SQL with one placeholder per type. For types [1, 2, 5], appendPlaceholders writes
    // "?,?,?", giving "... IN (?,?,?) And hasRead = ?" with an argument count of 4.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT count(*) FROM message_bean WHERE messageType IN (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") And hasRead = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : types) {
      // A null element is bound as NULL. messageType IN (NULL) never matches, so that element adds
      // nothing to the count.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The hasRead placeholder comes after all type placeholders, at index inputSize + 1, which is
    // 4 for three types.
    _argIndex = 1 + _inputSize;
    final int _tmp = hasRead ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) yields one row. The else branch only covers a cursor with no rows, and returns 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageBean queryMessage(int type) {
    // Returns the newest message of the given type by notifyTime, or null when that type has no
    // rows.
    final String _sql = "SELECT * FROM message_bean WHERE messageType = ? ORDER BY notifyTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final MessageBean _result;
      if(_cursor.moveToFirst()) {
        _result = cursorToMessage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteMessages(List<Integer> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The id list becomes one IN clause of placeholders. A null id is bound as NULL and matches no
    // row. The number of deleted rows is not returned.
    _stringBuilder.append("DELETE FROM message_bean WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction, and only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessageBean> queryMessages(int type, int limit, int pos) {
    // pos is the row offset and limit is the page size. With limit 20 and pos 40, the call skips
    // the 40 newest rows of the type and returns up to the next 20, newest first.
    final String _sql = "SELECT * FROM message_bean WHERE messageType = ? ORDER BY notifyTime DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pos);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized to the cursor's row count, and then each row is mapped in cursor
      // order.
      final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageBean _item;
        _item = cursorToMessage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a bean from the row the cursor is on and does not move the cursor, so callers must
   * position it first. getColumnIndex returns -1 for a column the result lacks, and then that
   * field is skipped and keeps the value new MessageBean() gave it.
   */
  public final MessageBean cursorToMessage(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("notifyTitle");
    final int _cursorIndexOfContent = cursor.getColumnIndex("notifyContent");
    final int _cursorIndexOfTime = cursor.getColumnIndex("notifyTime");
    final int _cursorIndexOfLink = cursor.getColumnIndex("link");
    final int _cursorIndexOfCover = cursor.getColumnIndex("cover");
    final int _cursorIndexOfType = cursor.getColumnIndex("messageType");
    final int _cursorIndexOfHasRead = cursor.getColumnIndex("hasRead");
    final int _cursorIndexOfIsSelected = cursor.getColumnIndex("isSelected");
    final MessageBean _item = new MessageBean();
    final int _tmpId;
    if (_cursorIndexOfId != -1) {
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _item.setId(_tmpId);
    }

    final String _tmpNotifyTitle;
    if (_cursorIndexOfTitle != -1) {
      _tmpNotifyTitle = cursor.getString(_cursorIndexOfTitle);
      _item.setNotifyTitle(_tmpNotifyTitle);
    }

    final String _tmpNotifyContent;
    if (_cursorIndexOfContent != -1) {
      _tmpNotifyContent = cursor.getString(_cursorIndexOfContent);
      _item.setNotifyContent(_tmpNotifyContent);
    }

    final long _tmpNotifyTime;
    if (_cursorIndexOfTime != -1) {
      _tmpNotifyTime = cursor.getLong(_cursorIndexOfTime);
      _item.setNotifyTime(_tmpNotifyTime);
    }

    final String _tmpLink;
    if (_cursorIndexOfLink != -1) {
      _tmpLink = cursor.getString(_cursorIndexOfLink);
      _item.setLink(_tmpLink);
    }

    final String _tmpCover;
    if (_cursorIndexOfCover != -1) {
      _tmpCover = cursor.getString(_cursorIndexOfCover);
      _item.setCover(_tmpCover);
    }

    final int _tmpPushMessageType;
    if (_cursorIndexOfType != -1) {
      _tmpPushMessageType = cursor.getInt(_cursorIndexOfType);
      _item.setPushMessageType(_tmpPushMessageType);
    }

    final boolean _tmpHasRead;
    if (_cursorIndexOfHasRead != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfHasRead);
      // The stored integer becomes true for any nonzero value, which matches the 1/0 written by
      // both adapters.
      _tmpHasRead = _tmp != 0;
      _item.setHasRead(_tmpHasRead);
    }

    final boolean _tmpIsSelected;
    if (_cursorIndexOfIsSelected != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsSelected);
      _tmpIsSelected = _tmp_1 != 0;
      _item.setSelected(_tmpIsSelected);
    }
    return _item;
  }
}
