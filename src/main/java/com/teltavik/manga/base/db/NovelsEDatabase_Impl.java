/*
 * This is Room's concrete database behind NovelsEDatabase, at schema version 12, with five tables:
 * read_history, download_book, catalogues_bean, message_bean and read_down_load. createOpenHelper
 * supplies the delegate that creates, drops and validates those tables, and it writes the identity
 * hash that Room checks each time the file opens. The invalidation tracker watches all five
 * tables, and clearAllTables empties them all in one transaction. Each DAO getter builds its
 * implementation on its first call and caches it in a volatile field, guarded by the instance
 * lock.
 */
package com.teltavik.manga.base.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.CatalogueDao;
import app.data.dao.CatalogueDaoImpl;
import app.data.dao.MessageDao;
import app.data.dao.MessageDaoImpl;
import app.data.dao.ReadHistoryDao;
import app.data.dao.ReadHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class NovelsEDatabase_Impl extends NovelsEDatabase {
  /**
   * Caches the ReadHistoryDao built by getReadHistoryDao. It is volatile so that a thread reading
   * it without the lock sees a fully constructed instance.
   */
  public volatile ReadHistoryDao messageDao;

  /**
   * Caches the MessageDao built by getMessageDao.
   */
  public volatile MessageDao downloadBookDao;

  /**
   * Caches the CatalogueDao built by getCatalogueDao.
   */
  public volatile CatalogueDao readHistoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares schema version 12 and the identity hash passed below with what the
    // file stores. That comparison decides whether to create the tables, migrate them or, with
    // destructive fallback enabled, drop and rebuild them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // read_history is keyed by bookId rather than id. A second row for the same book therefore
        // conflicts with the first, and id is just an ordinary non-null column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `read_history` (`id` INTEGER NOT NULL, `mViewType` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `percent` REAL NOT NULL, `mPinned` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT, `cover` TEXT, `time` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `chapter` INTEGER NOT NULL, `comicLastChapterPages` INTEGER NOT NULL, `state` INTEGER NOT NULL, `onBookshelf` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
        // download_book holds at most one row per bookId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_book` (`bookId` INTEGER NOT NULL, `cover` TEXT, `stateName` TEXT, `name` TEXT, `count` INTEGER NOT NULL, `state` INTEGER NOT NULL, `allCount` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
        // catalogues_bean is also keyed by bookId alone, so it holds at most one row per book,
        // whatever the chapter value is.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `catalogues_bean` (`bookId` INTEGER NOT NULL, `chapter` INTEGER NOT NULL, `name` TEXT, `isFree` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `isFreeChapter` INTEGER NOT NULL, `needBonus` INTEGER NOT NULL, `needCoin` INTEGER NOT NULL, `needPassCard` INTEGER NOT NULL, `unlockType` INTEGER NOT NULL, `previewContent` TEXT, PRIMARY KEY(`bookId`))");
        // message_bean is keyed by id. The flags hasRead and isSelected are stored as non-null
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_bean` (`id` INTEGER NOT NULL, `notifyTitle` TEXT, `notifyContent` TEXT, `notifyTime` INTEGER NOT NULL, `link` TEXT, `cover` TEXT, `messageType` INTEGER NOT NULL, `hasRead` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // read_down_load is the only table here with an AUTOINCREMENT id, so SQLite assigns the
        // row ids. isFinish is nullable TEXT, while isUser is a non-null integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `read_down_load` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `isFinish` TEXT, `isUser` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the first hash passed to the delegate, or Room
        // rejects the file when it opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f726f3836c261c7d9940b188e5927127\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Every table that createAllTables makes is dropped here. Destructive migration calls this
        // and then createAllTables, which leaves all five tables empty.
        _db.execSQL("DROP TABLE IF EXISTS `read_history`");
        _db.execSQL("DROP TABLE IF EXISTS `download_book`");
        _db.execSQL("DROP TABLE IF EXISTS `catalogues_bean`");
        _db.execSQL("DROP TABLE IF EXISTS `message_bean`");
        _db.execSQL("DROP TABLE IF EXISTS `read_down_load`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered. Otherwise each callback gets
        // onCreate after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker and the callbacks run, because both of them use
        // the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // This is the expected read_history schema. Each Column holds a name, a SQLite type, a
        // not-null flag and a primary key position, where 0 means not in the key and 1 the first
        // key column; here the key column is bookId.
        final HashMap<String, TableInfo.Column> _columnsReadHistory = new HashMap<String, TableInfo.Column>(14);
        _columnsReadHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsReadHistory.put("mViewType", new TableInfo.Column("mViewType", "INTEGER", true, 0));
        _columnsReadHistory.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0));
        _columnsReadHistory.put("percent", new TableInfo.Column("percent", "REAL", true, 0));
        _columnsReadHistory.put("mPinned", new TableInfo.Column("mPinned", "INTEGER", true, 0));
        _columnsReadHistory.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1));
        _columnsReadHistory.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsReadHistory.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsReadHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsReadHistory.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0));
        _columnsReadHistory.put("chapter", new TableInfo.Column("chapter", "INTEGER", true, 0));
        _columnsReadHistory.put("comicLastChapterPages", new TableInfo.Column("comicLastChapterPages", "INTEGER", true, 0));
        _columnsReadHistory.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsReadHistory.put("onBookshelf", new TableInfo.Column("onBookshelf", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadHistory = new TableInfo("read_history", _columnsReadHistory, _foreignKeysReadHistory, _indicesReadHistory);
        // TableInfo.read loads the schema actually on disk. equals then compares the columns,
        // foreign keys and indices.
        final TableInfo _existingReadHistory = TableInfo.read(_db, "read_history");
        // The first table that does not match throws, so the tables after it are never checked.
        // The error message names the entity class and shows both schemas.
        if (! _infoReadHistory.equals(_existingReadHistory)) {
          throw new IllegalStateException("Migration didn't properly handle read_history(com.teltavik.manga.base.db.beans.ReadHistoryBean).\n"
                  + " Expected:\n" + _infoReadHistory + "\n"
                  + " Found:\n" + _existingReadHistory);
        }
        // download_book expects bookId as its only key column, with cover, stateName and name as
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsDownloadBook = new HashMap<String, TableInfo.Column>(8);
        _columnsDownloadBook.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1));
        _columnsDownloadBook.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsDownloadBook.put("stateName", new TableInfo.Column("stateName", "TEXT", false, 0));
        _columnsDownloadBook.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDownloadBook.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsDownloadBook.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsDownloadBook.put("allCount", new TableInfo.Column("allCount", "INTEGER", true, 0));
        _columnsDownloadBook.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadBook = new TableInfo("download_book", _columnsDownloadBook, _foreignKeysDownloadBook, _indicesDownloadBook);
        final TableInfo _existingDownloadBook = TableInfo.read(_db, "download_book");
        if (! _infoDownloadBook.equals(_existingDownloadBook)) {
          throw new IllegalStateException("Migration didn't properly handle download_book(com.teltavik.manga.base.db.beans.DownloadBean).\n"
                  + " Expected:\n" + _infoDownloadBook + "\n"
                  + " Found:\n" + _existingDownloadBook);
        }
        // catalogues_bean expects bookId as its only key column, with name and previewContent as
        // nullable TEXT and every flag as a non-null integer.
        final HashMap<String, TableInfo.Column> _columnsCataloguesBean = new HashMap<String, TableInfo.Column>(11);
        _columnsCataloguesBean.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1));
        _columnsCataloguesBean.put("chapter", new TableInfo.Column("chapter", "INTEGER", true, 0));
        _columnsCataloguesBean.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCataloguesBean.put("isFree", new TableInfo.Column("isFree", "INTEGER", true, 0));
        _columnsCataloguesBean.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0));
        _columnsCataloguesBean.put("isFreeChapter", new TableInfo.Column("isFreeChapter", "INTEGER", true, 0));
        _columnsCataloguesBean.put("needBonus", new TableInfo.Column("needBonus", "INTEGER", true, 0));
        _columnsCataloguesBean.put("needCoin", new TableInfo.Column("needCoin", "INTEGER", true, 0));
        _columnsCataloguesBean.put("needPassCard", new TableInfo.Column("needPassCard", "INTEGER", true, 0));
        _columnsCataloguesBean.put("unlockType", new TableInfo.Column("unlockType", "INTEGER", true, 0));
        _columnsCataloguesBean.put("previewContent", new TableInfo.Column("previewContent", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCataloguesBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCataloguesBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCataloguesBean = new TableInfo("catalogues_bean", _columnsCataloguesBean, _foreignKeysCataloguesBean, _indicesCataloguesBean);
        final TableInfo _existingCataloguesBean = TableInfo.read(_db, "catalogues_bean");
        if (! _infoCataloguesBean.equals(_existingCataloguesBean)) {
          throw new IllegalStateException("Migration didn't properly handle catalogues_bean(com.teltavik.manga.page.novel.bean.CataloguesBean).\n"
                  + " Expected:\n" + _infoCataloguesBean + "\n"
                  + " Found:\n" + _existingCataloguesBean);
        }
        // message_bean expects id as its key column, with notifyTitle, notifyContent, link and
        // cover as nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsMessageBean = new HashMap<String, TableInfo.Column>(9);
        _columnsMessageBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessageBean.put("notifyTitle", new TableInfo.Column("notifyTitle", "TEXT", false, 0));
        _columnsMessageBean.put("notifyContent", new TableInfo.Column("notifyContent", "TEXT", false, 0));
        _columnsMessageBean.put("notifyTime", new TableInfo.Column("notifyTime", "INTEGER", true, 0));
        _columnsMessageBean.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsMessageBean.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsMessageBean.put("messageType", new TableInfo.Column("messageType", "INTEGER", true, 0));
        _columnsMessageBean.put("hasRead", new TableInfo.Column("hasRead", "INTEGER", true, 0));
        _columnsMessageBean.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageBean = new TableInfo("message_bean", _columnsMessageBean, _foreignKeysMessageBean, _indicesMessageBean);
        final TableInfo _existingMessageBean = TableInfo.read(_db, "message_bean");
        if (! _infoMessageBean.equals(_existingMessageBean)) {
          throw new IllegalStateException("Migration didn't properly handle message_bean(com.teltavik.manga.page.mine.bean.MessageBean).\n"
                  + " Expected:\n" + _infoMessageBean + "\n"
                  + " Found:\n" + _existingMessageBean);
        }
        // read_down_load expects id as its key column. isFinish is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsReadDownLoad = new HashMap<String, TableInfo.Column>(5);
        _columnsReadDownLoad.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReadDownLoad.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsReadDownLoad.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0));
        _columnsReadDownLoad.put("isFinish", new TableInfo.Column("isFinish", "TEXT", false, 0));
        _columnsReadDownLoad.put("isUser", new TableInfo.Column("isUser", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadDownLoad = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadDownLoad = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadDownLoad = new TableInfo("read_down_load", _columnsReadDownLoad, _foreignKeysReadDownLoad, _indicesReadDownLoad);
        final TableInfo _existingReadDownLoad = TableInfo.read(_db, "read_down_load");
        if (! _infoReadDownLoad.equals(_existingReadDownLoad)) {
          throw new IllegalStateException("Migration didn't properly handle read_down_load(com.teltavik.manga.base.db.beans.ReadDownLoadBean).\n"
                  + " Expected:\n" + _infoReadDownLoad + "\n"
                  + " Found:\n" + _existingReadDownLoad);
        }
      }
    }, "f726f3836c261c7d9940b188e5927127", "d7ef3ff48d8f9b52ada99df066c9fd7a");
    // The SQLite helper takes the file name from the configuration and uses the RoomOpenHelper as
    // its callback, so every create, upgrade and open goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper. The file itself opens later, when a readable or
    // writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // All five tables are listed here so that a write to any of them notifies the registered
    // observers.
    return new InvalidationTracker(this, "read_history", "download_book", "catalogues_bean", "message_bean", "read_down_load");
  }

  @Override
  public void clearAllTables() {
    // This is Room's main-thread check, which follows the builder's allowMainThreadQueries
    // setting.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction, so either every table is emptied or, on failure,
      // none of them is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `read_history`");
      _db.execSQL("DELETE FROM `download_book`");
      _db.execSQL("DELETE FROM `catalogues_bean`");
      _db.execSQL("DELETE FROM `message_bean`");
      _db.execSQL("DELETE FROM `read_down_load`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint copies WAL contents into the main file, and the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it shrinks the file only when no outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CatalogueDao getCatalogueDao() {
    // Once the DAO exists, it is returned without taking the lock. The second null check under the
    // lock stops two threads that both saw null from building two instances.
    if (readHistoryDao != null) {
      return readHistoryDao;
    } else {
      synchronized(this) {
        if(readHistoryDao == null) {
          readHistoryDao = new CatalogueDaoImpl(this);
        }
        return readHistoryDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    // Uses the same double-checked pattern, creating MessageDaoImpl on the first call.
    if (downloadBookDao != null) {
      return downloadBookDao;
    } else {
      synchronized(this) {
        if(downloadBookDao == null) {
          downloadBookDao = new MessageDaoImpl(this);
        }
        return downloadBookDao;
      }
    }
  }

  @Override
  public ReadHistoryDao getReadHistoryDao() {
    // Uses the same double-checked pattern, creating ReadHistoryDaoImpl on the first call.
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new ReadHistoryDaoImpl(this);
        }
        return messageDao;
      }
    }
  }
}
