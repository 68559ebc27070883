/*
 * An abstract Room database for downloaded chapter records, which declares no DAO accessors.
 */
package com.teltavik.manga.base.db;

import androidx.room.RoomDatabase;

public abstract class NovelChapterDatabase extends RoomDatabase {

}
