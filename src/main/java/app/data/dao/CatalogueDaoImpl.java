/*
 * Implements CatalogueDao over a Room database. Inserts go through an insertion adapter that binds
 * every column of a CataloguesBean into an INSERT OR REPLACE statement, inside one transaction per
 * call. queryCatalogue binds a book id into a SELECT and turns the first row back into a bean
 * through the cursor converter. Flags are stored as 0 or 1 integers, and a null name or preview
 * text is stored as SQL NULL in both directions.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teltavik.manga.page.novel.bean.CataloguesBean;

public final class CatalogueDaoImpl implements CatalogueDao {
  /**
   * Database handle used for the insert transaction and for queries; the insertion adapter is also
   * built against it.
   */
  public final RoomDatabase __db;

  /**
   * Writes each bean into the INSERT statement; the order of its bind calls must match the column
   * list in its createQuery.
   */
  public final EntityInsertionAdapter<CataloguesBean> __insertionAdapterOfCataloguesBean;

  public CatalogueDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCataloguesBean = new EntityInsertionAdapter<CataloguesBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row on the primary key or a unique
        // constraint replace it instead of failing the insert.
        return "INSERT OR REPLACE INTO `catalogues_bean`(`bookId`,`chapter`,`name`,`isFree`,`isChecked`,`isFreeChapter`,`needBonus`,`needCoin`,`needPassCard`,`unlockType`,`previewContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CataloguesBean value) {
        // Placeholders are 1-based and follow the column list, so 1 is bookId, 2 is chapter, 3 is
        // name and so on up to 11 for previewContent.
        stmt.bindLong(1, value.bookId);
        stmt.bindLong(2, value.chapter);
        // A null name is bound as SQL NULL instead of being passed to bindString.
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the cursor converter
        // reads any non-zero value back as true.
        _tmp = value.isFree() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isChecked() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFreeChapter() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // The int counts are widened to long for bindLong.
        stmt.bindLong(7, value.getNeedBonus());
        stmt.bindLong(8, value.getNeedCoin());
        stmt.bindLong(9, value.getNeedPassCard());
        stmt.bindLong(10, value.getUnlockType());
        // The preview text follows the same null rule as name, so a missing preview reads back as
        // null.
        if (value.getPreviewContent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPreviewContent());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<CataloguesBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `catalogues_bean` SET `bookId` = ?,`chapter` = ?,`name` = ?,`isFree` = ?,`isChecked` = ?,`isFreeChapter` = ?,`needBonus` = ?,`needCoin` = ?,`needPassCard` = ?,`unlockType` = ?,`previewContent` = ? WHERE `bookId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CataloguesBean value) {
        stmt.bindLong(1, value.bookId);
        stmt.bindLong(2, value.chapter);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        final int _tmp;
        _tmp = value.isFree() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isChecked() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFreeChapter() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, value.getNeedBonus());
        stmt.bindLong(8, value.getNeedCoin());
        stmt.bindLong(9, value.getNeedPassCard());
        stmt.bindLong(10, value.getUnlockType());
        if (value.getPreviewContent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPreviewContent());
        }
        stmt.bindLong(12, value.bookId);
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM catalogues_bean WHERE bookId=?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertCatalogues(CataloguesBean... catalogueBean) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfCataloguesBean.insertAndReturnIdsArray(catalogueBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs in finally so the transaction is always closed, and it commits only when it was
      // marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public CataloguesBean queryCatalogue(int bookId) {
    final String _sql = "SELECT * FROM catalogues_bean WHERE bookId=?";
    // Takes a pooled query object sized for one argument; the finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final CataloguesBean _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comNovelMangaPageNovelBeanCataloguesBean(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even if the
      // converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up each column by name, so the result of SELECT * works in any column order. A column
   * missing from the cursor gives index -1, and the matching field keeps whatever the no-argument
   * constructor set; for example, without a previewContent column setPreviewContent is never
   * called.
   */
  public final CataloguesBean __entityCursorConverter_comNovelMangaPageNovelBeanCataloguesBean(
      Cursor cursor) {
    final int _cursorIndexOfBookId = cursor.getColumnIndex("bookId");
    final int _cursorIndexOfChapter = cursor.getColumnIndex("chapter");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfIsFree = cursor.getColumnIndex("isFree");
    final int _cursorIndexOfIsChecked = cursor.getColumnIndex("isChecked");
    final int _cursorIndexOfIsFreeChapter = cursor.getColumnIndex("isFreeChapter");
    final int _cursorIndexOfNeedBonus = cursor.getColumnIndex("needBonus");
    final int _cursorIndexOfNeedCoin = cursor.getColumnIndex("needCoin");
    final int _cursorIndexOfNeedPassCard = cursor.getColumnIndex("needPassCard");
    final int _cursorIndexOfUnlockType = cursor.getColumnIndex("unlockType");
    final int _cursorIndexOfPreviewContent = cursor.getColumnIndex("previewContent");
    final CataloguesBean _entity;
    _entity = new CataloguesBean();
    if (_cursorIndexOfBookId != -1) {
      final int _tmpBookId;
      _tmpBookId = cursor.getInt(_cursorIndexOfBookId);
      _entity.bookId = _tmpBookId;
    }
    if (_cursorIndexOfChapter != -1) {
      final int _tmpChapter;
      _tmpChapter = cursor.getInt(_cursorIndexOfChapter);
      _entity.chapter = _tmpChapter;
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      // getString gives null for a NULL column, which matches the null binding used on insert.
      _tmpName = cursor.getString(_cursorIndexOfName);
      _entity.name = _tmpName;
    }
    if (_cursorIndexOfIsFree != -1) {
      final boolean _tmpIsFree;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsFree);
      // Any non-zero value counts as true, so a stored 1 becomes true and 0 becomes false.
      _tmpIsFree = _tmp != 0;
      _entity.setFree(_tmpIsFree);
    }
    if (_cursorIndexOfIsChecked != -1) {
      final boolean _tmpIsChecked;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsChecked);
      _tmpIsChecked = _tmp_1 != 0;
      _entity.setChecked(_tmpIsChecked);
    }
    if (_cursorIndexOfIsFreeChapter != -1) {
      final boolean _tmpIsFreeChapter;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsFreeChapter);
      _tmpIsFreeChapter = _tmp_2 != 0;
      _entity.setFreeChapter(_tmpIsFreeChapter);
    }
    if (_cursorIndexOfNeedBonus != -1) {
      final int _tmpNeedBonus;
      _tmpNeedBonus = cursor.getInt(_cursorIndexOfNeedBonus);
      _entity.setNeedBonus(_tmpNeedBonus);
    }
    if (_cursorIndexOfNeedCoin != -1) {
      final int _tmpNeedCoin;
      _tmpNeedCoin = cursor.getInt(_cursorIndexOfNeedCoin);
      _entity.setNeedCoin(_tmpNeedCoin);
    }
    if (_cursorIndexOfNeedPassCard != -1) {
      final int _tmpNeedPassCard;
      _tmpNeedPassCard = cursor.getInt(_cursorIndexOfNeedPassCard);
      _entity.setNeedPassCard(_tmpNeedPassCard);
    }
    if (_cursorIndexOfUnlockType != -1) {
      final int _tmpUnlockType;
      _tmpUnlockType = cursor.getInt(_cursorIndexOfUnlockType);
      _entity.setUnlockType(_tmpUnlockType);
    }
    if (_cursorIndexOfPreviewContent != -1) {
      final String _tmpPreviewContent;
      _tmpPreviewContent = cursor.getString(_cursorIndexOfPreviewContent);
      _entity.setPreviewContent(_tmpPreviewContent);
    }
    return _entity;
  }
}
