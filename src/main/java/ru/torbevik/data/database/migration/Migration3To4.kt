/*
 * Creates the empty `catalog_niche` and `catalog_genre` tables for version 4, both keyed by
 * integer `id`. Each genre row carries a `nicheId`, but no foreign key is declared, so SQLite
 * neither checks that the niche exists nor removes genres when a niche is deleted.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // `order` is a SQL keyword, so the backtick quoting around column names is what lets this
        // statement parse. The four NOT NULL `counters_` columns appear again in `catalog_genre`.
        database.execSQL("CREATE TABLE IF NOT EXISTS `catalog_niche` (" +
                "`id` INTEGER NOT NULL, " +
                "`badge` TEXT, " +
                "`description` TEXT, " +
                "`image` TEXT, " +
                "`name` TEXT NOT NULL, " +
                "`order` INTEGER NOT NULL, " +
                "`order_recommends` INTEGER NOT NULL, " +
                "`picture` TEXT, " +
                "`resource_uri` TEXT NOT NULL, " +
                "`slug` TEXT NOT NULL, " +
                "`tour_visible` INTEGER NOT NULL, " +
                "`counters_audio` INTEGER NOT NULL, " +
                "`counters_books` INTEGER NOT NULL, " +
                "`counters_free` INTEGER NOT NULL, " +
                "`counters_text` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`)" +
                ")")
        database.execSQL("CREATE TABLE IF NOT EXISTS `catalog_genre` (" +
                "`id` INTEGER NOT NULL, " +
                "`nicheId` INTEGER NOT NULL, " +
                "`description` TEXT, " +
                "`name` TEXT NOT NULL, " +
                "`resource_uri` TEXT NOT NULL, " +
                "`slug` TEXT NOT NULL, " +
                "`counters_audio` INTEGER NOT NULL, " +
                "`counters_books` INTEGER NOT NULL, " +
                "`counters_free` INTEGER NOT NULL, " +
                "`counters_text` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`)" +
                ")")
    }
}
