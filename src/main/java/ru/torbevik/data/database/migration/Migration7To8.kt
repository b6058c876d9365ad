/*
 * For version 8, moves the existing audio bookmarks to `audio_auto_bookmarks` and creates a new
 * `audio_bookmarks` table with its own autoincrement `id`, which allows several rows per book.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7To8 : Migration(7, 8) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Renaming first frees the name; otherwise IF NOT EXISTS would skip the create below.
        database.execSQL("ALTER TABLE audio_bookmarks RENAME TO audio_auto_bookmarks")
        database.execSQL("CREATE TABLE IF NOT EXISTS audio_bookmarks (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`book_id` INTEGER NOT NULL, " +
                "`position` INTEGER NOT NULL, " +
                "`file_id` INTEGER NOT NULL, " +
                "`chapter_title` TEXT NOT NULL, " +
                "`created_at` INTEGER NOT NULL)")
    }
}
