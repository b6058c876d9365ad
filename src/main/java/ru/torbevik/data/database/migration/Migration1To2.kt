/*
 * Adds the `listen_statistics` table for version 2; its `id` is AUTOINCREMENT, so SQLite gives
 * each row a new id that is never reused after deletes.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `listen_statistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `book_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `seconds` INTEGER NOT NULL)")
    }
}
