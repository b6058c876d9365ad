/*
 * Creates the empty `text_bookmarks` and `audio_bookmarks` tables for version 3. Each table is
 * keyed by `book_id` alone, so it holds at most one bookmark per book.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `text_bookmarks` (" +
                "`book_id` INTEGER NOT NULL, " +
                "`offset` INTEGER NOT NULL, " +
                "`xpath` TEXT NOT NULL, " +
                "`part` TEXT NOT NULL, " +
                "`resource_uri` TEXT NOT NULL, " +
                "`version` INTEGER NOT NULL, " +
                "`device_name` TEXT NOT NULL, " +
                "`server_time` TEXT, " +
                "`server_time_now` TEXT, " +
                "`bookmarked_at` TEXT NOT NULL, " +
                "PRIMARY KEY(`book_id`))"
        )
        // `audio_bookmarks` stores a `position` within a `file_id` in place of the text table's
        // `offset`, `xpath` and `part`. Both tables share `resource_uri`, `version`,
        // `device_name`, `server_time_now` and `bookmarked_at`, and only their `server_` columns
        // are nullable.
        database.execSQL("CREATE TABLE IF NOT EXISTS `audio_bookmarks` (" +
                "`book_id` INTEGER NOT NULL, " +
                "`resource_uri` TEXT NOT NULL, " +
                "`position` INTEGER NOT NULL, " +
                "`file_id` INTEGER NOT NULL, " +
                "`version` INTEGER NOT NULL, " +
                "`device_name` TEXT NOT NULL, " +
                "`server_bookmarked_at` TEXT, " +
                "`server_time_now` TEXT, " +
                "`bookmarked_at` TEXT NOT NULL, " +
                "PRIMARY KEY(`book_id`))"
        )
    }
}
