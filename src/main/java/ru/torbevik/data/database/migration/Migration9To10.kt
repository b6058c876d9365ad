/*
 * Adds the empty `user_devices` table for version 10, keyed by `id`; `created_at` and `name` may
 * be null, matching the nullable fields of `UserDeviceEntity`.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9To10: Migration(9, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `user_devices` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`created_at` TEXT, " +
                    "`name` TEXT, " +
                    "PRIMARY KEY(`id`))"
        )
    }
}
