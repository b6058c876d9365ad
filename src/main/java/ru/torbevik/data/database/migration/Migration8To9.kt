/*
 * Creates three empty tables for version 9: `podcast_episode`, `audio_file` and `author_of_book`.
 * Each is keyed by an integer `id` declared without AUTOINCREMENT, so SQLite may reuse an id after
 * the highest row is deleted.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8To9 : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS podcast_episode (" +
                "`id` INTEGER PRIMARY KEY NOT NULL, " +
                "`podcast_id` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`default_cover` TEXT NOT NULL, " +
                "`subscription_id` INTEGER NOT NULL, " +
                "`author_id` INTEGER NOT NULL, " +
                "`audio_file_id` INTEGER NOT NULL, " +
                "`episode_order` INTEGER NOT NULL)")
        // `audio_file` and `author_of_book` each carry a `book_id` with no declared foreign key,
        // so SQLite enforces no link to a book. A book with several files or authors gets several
        // rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS audio_file (" +
                "`id` INTEGER PRIMARY KEY NOT NULL, " +
                "`book_id` INTEGER NOT NULL, " +
                "`resource_uri` TEXT NOT NULL, " +
                "`url` TEXT NOT NULL, " +
                "`seconds` INTEGER NOT NULL, " +
                "`bytes` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`order` INTEGER NOT NULL)")
        database.execSQL("CREATE TABLE IF NOT EXISTS author_of_book (" +
                "`id` INTEGER PRIMARY KEY NOT NULL, " +
                "`book_id` INTEGER NOT NULL, " +
                "`resource_uri` TEXT NOT NULL, " +
                "`cover_name` TEXT NOT NULL, " +
                "`slug` TEXT NOT NULL, " +
                "`photo` TEXT NOT NULL)")
    }
}
