/*
 * Adds a NOT NULL `is_preview` column to `read_statistics` for version 5, filling existing rows
 * with 0.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4To5 : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE read_statistics ADD COLUMN is_preview INTEGER NOT NULL DEFAULT 0")
    }
}
