/*
 * Implements ReadHistoryDao on Room. insertBooks writes read_history rows through an INSERT OR
 * REPLACE insertion adapter inside one transaction. getByBookId runs a one-argument query and
 * turns its first row into a bean through cursorToReadHistory. The fourteen columns are bound by
 * position in the adapter but read by name in the mapper, so a new column has to be added to the
 * SQL, to bind and to cursorToReadHistory together.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teltavik.manga.base.db.beans.ReadHistoryBean;

@SuppressWarnings("unchecked")
public final class ReadHistoryDaoImpl implements ReadHistoryDao {
  /**
   * Every transaction and query in this class goes through this database.
   */
  public final RoomDatabase __db;

  /**
   * The INSERT OR REPLACE adapter, so inserting a book that conflicts on a unique key overwrites
   * the stored row.
   */
  public final EntityInsertionAdapter __insertionAdapterOfReadHistoryBean;

  public ReadHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadHistoryBean = new EntityInsertionAdapter<ReadHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes bind indices 1 to 14. The mViewType and mPinned columns are
        // filled from getViewType and isPinned.
        return "INSERT OR REPLACE INTO `read_history`(`id`,`mViewType`,`progress`,`percent`,`mPinned`,`bookId`,`bookName`,`cover`,`time`,`bookType`,`chapter`,`comicLastChapterPages`,`state`,`onBookshelf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadHistoryBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getViewType());
        stmt.bindLong(3, value.getProgress());
        // percent is stored as a floating value through bindDouble and read back with getDouble.
        stmt.bindDouble(4, value.getPercent());
        // pinned and onBookshelf are stored as 1 or 0, and any nonzero value reads back as true.
        final int _tmp = value.isPinned() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getBookId());
        // A null book name or cover is stored as SQL NULL through bindNull instead of being passed
        // to bindString.
        if (value.getBookName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBookName());
        }
        if (value.getCover() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCover());
        }
        stmt.bindLong(9, value.getTime());
        stmt.bindLong(10, value.getBookType());
        stmt.bindLong(11, value.getChapter());
        stmt.bindLong(12, value.getComicLastChapterPages());
        stmt.bindLong(13, value.getState());
        final int _tmp_1 = value.isOnBookshelf() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
      }
    };
    new EntityDeletionOrUpdateAdapter<ReadHistoryBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `read_history` SET `id` = ?,`mViewType` = ?,`progress` = ?,`percent` = ?,`mPinned` = ?,`bookId` = ?,`bookName` = ?,`cover` = ?,`time` = ?,`bookType` = ?,`chapter` = ?,`comicLastChapterPages` = ?,`state` = ?,`onBookshelf` = ? WHERE `bookId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadHistoryBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getViewType());
        stmt.bindLong(3, value.getProgress());
        stmt.bindDouble(4, value.getPercent());
        final int _tmp = value.isPinned() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getBookId());
        if (value.getBookName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBookName());
        }
        if (value.getCover() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCover());
        }
        stmt.bindLong(9, value.getTime());
        stmt.bindLong(10, value.getBookType());
        stmt.bindLong(11, value.getChapter());
        stmt.bindLong(12, value.getComicLastChapterPages());
        stmt.bindLong(13, value.getState());
        final int _tmp_1 = value.isOnBookshelf() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        stmt.bindLong(15, value.getBookId());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM read_history WHERE bookId=?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertBooks(ReadHistoryBean... book) {
    // All beans in the varargs array are inserted in one transaction, so a failure rolls all of
    // them back. One row id is returned per element, in array order.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfReadHistoryBean.insertAndReturnIdsArray(book);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ReadHistoryBean getByBookId(int id) {
    // The id parameter is matched against the bookId column, not the id column. There is no ORDER
    // BY, so if several rows share a bookId the first one SQLite returns is used. The method
    // returns null when no row matches.
    final String _sql = "SELECT * FROM read_history WHERE bookId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ReadHistoryBean _result;
      if(_cursor.moveToFirst()) {
        _result = cursorToReadHistory(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the row the cursor is on without moving it. A column missing from the result gives index
   * -1, and that field keeps the value the new ReadHistoryBean was given.
   */
  public final ReadHistoryBean cursorToReadHistory(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfViewType = cursor.getColumnIndex("mViewType");
    final int _cursorIndexOfProgress = cursor.getColumnIndex("progress");
    final int _cursorIndexOfPercent = cursor.getColumnIndex("percent");
    final int _cursorIndexOfPinned = cursor.getColumnIndex("mPinned");
    final int _cursorIndexOfBookId = cursor.getColumnIndex("bookId");
    final int _cursorIndexOfBookName = cursor.getColumnIndex("bookName");
    final int _cursorIndexOfCover = cursor.getColumnIndex("cover");
    final int _cursorIndexOfTime = cursor.getColumnIndex("time");
    final int _cursorIndexOfBookType = cursor.getColumnIndex("bookType");
    final int _cursorIndexOfChapter = cursor.getColumnIndex("chapter");
    final int _cursorIndexOfComicLastChapterPages = cursor.getColumnIndex("comicLastChapterPages");
    final int _cursorIndexOfState = cursor.getColumnIndex("state");
    final int _cursorIndexOfOnBookshelf = cursor.getColumnIndex("onBookshelf");
    final ReadHistoryBean _item = new ReadHistoryBean();
    final int _tmpId;
    if (_cursorIndexOfId != -1) {
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _item.setId(_tmpId);
    }

    final int _tmpViewType;
    if (_cursorIndexOfViewType != -1) {
      _tmpViewType = cursor.getInt(_cursorIndexOfViewType);
      _item.setViewType(_tmpViewType);
    }

    final int _tmpProgress;
    if (_cursorIndexOfProgress != -1) {
      _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
      _item.setProgress(_tmpProgress);
    }

    final double _tmpPercent;
    if (_cursorIndexOfPercent != -1) {
      _tmpPercent = cursor.getDouble(_cursorIndexOfPercent);
      _item.setPercent(_tmpPercent);
    }

    final boolean _tmpPinned;
    if (_cursorIndexOfPinned != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfPinned);
      // Any nonzero stored value becomes true, which matches the 1/0 the insertion adapter writes.
      _tmpPinned = _tmp != 0;
      _item.setPinned(_tmpPinned);
    }

    final int _tmpBookId;
    if (_cursorIndexOfBookId != -1) {
      _tmpBookId = cursor.getInt(_cursorIndexOfBookId);
      _item.setBookId(_tmpBookId);
    }

    final String _tmpBookName;
    if (_cursorIndexOfBookName != -1) {
      _tmpBookName = cursor.getString(_cursorIndexOfBookName);
      _item.setBookName(_tmpBookName);
    }

    final String _tmpCover;
    if (_cursorIndexOfCover != -1) {
      _tmpCover = cursor.getString(_cursorIndexOfCover);
      _item.setCover(_tmpCover);
    }

    final long _tmpTime;
    if (_cursorIndexOfTime != -1) {
      // time is read as a long, which matches the bindLong at index 9 on insert.
      _tmpTime = cursor.getLong(_cursorIndexOfTime);
      _item.setTime(_tmpTime);
    }

    final int _tmpBookType;
    if (_cursorIndexOfBookType != -1) {
      _tmpBookType = cursor.getInt(_cursorIndexOfBookType);
      _item.setBookType(_tmpBookType);
    }

    final int _tmpChapter;
    if (_cursorIndexOfChapter != -1) {
      _tmpChapter = cursor.getInt(_cursorIndexOfChapter);
      _item.setChapter(_tmpChapter);
    }

    final int _tmpComicLastChapterPages;
    if (_cursorIndexOfComicLastChapterPages != -1) {
      _tmpComicLastChapterPages = cursor.getInt(_cursorIndexOfComicLastChapterPages);
      _item.setComicLastChapterPages(_tmpComicLastChapterPages);
    }

    final int _tmpState;
    if (_cursorIndexOfState != -1) {
      _tmpState = cursor.getInt(_cursorIndexOfState);
      _item.setState(_tmpState);
    }

    final boolean _tmpOnBookshelf;
    if (_cursorIndexOfOnBookshelf != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfOnBookshelf);
      _tmpOnBookshelf = _tmp_1 != 0;
      _item.setOnBookshelf(_tmpOnBookshelf);
    }
    return _item;
  }
}
