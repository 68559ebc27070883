/*
 * Room DAO contract for read_history: look up one history row by its bookId, and insert rows,
 * replacing any row they conflict with.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.teltavik.manga.base.db.beans.ReadHistoryBean;

@Dao
public interface ReadHistoryDao {

    @Query("SELECT * FROM read_history WHERE bookId=:bookId")
    ReadHistoryBean getByBookId(int bookId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertBooks(ReadHistoryBean... books);
}
