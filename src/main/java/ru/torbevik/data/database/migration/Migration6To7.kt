/*
 * Adds the empty `audio_files_encryption_status` table for version 7, holding one `is_encrypted`
 * value per `file_id`, which is its primary key.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration6To7 : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `audio_files_encryption_status` (" +
                "`file_id` INTEGER NOT NULL, " +
                "`is_encrypted` INTEGER NOT NULL, " +
                "PRIMARY KEY(`file_id`))")
    }
}
