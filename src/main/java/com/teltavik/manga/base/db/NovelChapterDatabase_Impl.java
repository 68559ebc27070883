/*
 * This is Room's concrete database for the single chapter table. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops and validates that table at schema version 2, then
 * builds the SQLite helper from the caller's configuration. onOpen stores the live database and
 * sets up the invalidation tracker before any registered callbacks run. The tracker watches only
 * the chapter table, and clearAllTables empties it inside a transaction.
 */
package com.teltavik.manga.base.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class NovelChapterDatabase_Impl extends NovelChapterDatabase {
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 and the two hashes let RoomOpenHelper check whether an existing file matches this
    // schema. The first hash is the same one that createAllTables stores.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so SQLite assigns it and never reuses a value. bookId, chapter, crc
        // and encryptVersion must not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `url` TEXT, `unzipCode` TEXT, `chapter` INTEGER NOT NULL, `name` TEXT, `crc` INTEGER NOT NULL, `encryptVersion` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3c4d8633937a80cd21b8c28743b67f27\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Destructive migration drops the table here, and createAllTables then rebuilds it empty.
        _db.execSQL("DROP TABLE IF EXISTS `chapter`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so both of them can use the
        // open database.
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
        // This is the expected schema. Each Column holds a name, a SQLite type, a not-null flag
        // and a primary key position, where 0 means the column is not part of the key; id is key
        // column 1.
        final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(8);
        _columnsChapter.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChapter.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsChapter.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsChapter.put("unzipCode", new TableInfo.Column("unzipCode", "TEXT", false, 0));
        _columnsChapter.put("chapter", new TableInfo.Column("chapter", "INTEGER", true, 0));
        _columnsChapter.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsChapter.put("crc", new TableInfo.Column("crc", "INTEGER", true, 0));
        _columnsChapter.put("encryptVersion", new TableInfo.Column("encryptVersion", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChapter = new TableInfo("chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final TableInfo _existingChapter = TableInfo.read(_db, "chapter");
        // Any difference from the table actually on disk throws an error that names the entity
        // class and shows both schemas.
        if (! _infoChapter.equals(_existingChapter)) {
          throw new IllegalStateException("Migration didn't properly handle chapter(com.teltavik.manga.base.db.beans.ChapterDownLoadBean).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
      }
    }, "3c4d8633937a80cd21b8c28743b67f27", "7916e1b8918ddc43f8aad5b9de8d8dce");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "chapter");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chapter`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves WAL pages into the main file. The cursor is closed at once because
      // only that side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it runs only when no outer transaction is still
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
