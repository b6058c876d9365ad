/*
 * Adds a NOT NULL `resource_uri` column to `podcast_episode`, with the default SQLite requires,
 * and then deletes every row.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration13To14 : Migration(13, 14) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE podcast_episode ADD COLUMN resource_uri TEXT NOT NULL DEFAULT ''")
        database.execSQL("DELETE FROM podcast_episode")
    }
}
