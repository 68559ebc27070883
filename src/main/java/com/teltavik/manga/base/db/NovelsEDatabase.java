/*
 * A Room database for reading history, messages and catalogue data. It is reached through a lazily
 * built, process-wide instance that exposes three DAO accessors.
 */
package com.teltavik.manga.base.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.dao.CatalogueDao;
import app.data.dao.MessageDao;
import app.data.dao.ReadHistoryDao;

import com.blankj.utilcode.util.Utils;

public abstract class NovelsEDatabase extends RoomDatabase {

    /**
     * This is null until the first getInstance call and is reused after that.
     */
    public static NovelsEDatabase instance;

    public static NovelsEDatabase getInstance() {
        if (instance == null) {
            // The database is built once, with the application context. Queries are allowed on the
            // main thread, and a version change that has no migration drops and recreates every
            // table, which loses its rows.
            instance = Room.databaseBuilder(Utils.getApp(), NovelsEDatabase.class, "novels-english-db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract ReadHistoryDao getReadHistoryDao();

    public abstract MessageDao getMessageDao();

    public abstract CatalogueDao getCatalogueDao();

}
