/*
 * Adds a NOT NULL `is_preview` column to `text_bookmarks` for version 6, filling existing rows
 * with 0.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5To6 : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE text_bookmarks ADD COLUMN is_preview INTEGER NOT NULL DEFAULT 0")
    }
}
