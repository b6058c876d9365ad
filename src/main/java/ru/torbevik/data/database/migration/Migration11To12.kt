/*
 * Rebuilds the `user_devices` table for version 12. It creates a new table, copies `id`,
 * `created_at` and `name` from the old one, drops the old table and renames the new one into its
 * place, so existing rows survive.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration11To12 : Migration(11, 12) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS `user_devices_new` (
                `id` INTEGER NOT NULL,
                `created_at` TEXT,
                `name` TEXT,
                PRIMARY KEY(`id`)
            )
        """.trimIndent())
        database.execSQL("""
            
            INSERT INTO `user_devices_new` 
                (
                    `id`,
                    `created_at`, 
                    `name`
                ) 
                SELECT
                    `id`,
                    `created_at`, 
                    `name`
                FROM `user_devices`
        """.trimIndent())

        // The old table must be dropped before the rename, because the name `user_devices` is
        // taken until then.
        database.execSQL("DROP TABLE `user_devices`")

        database.execSQL("ALTER TABLE `user_devices_new` RENAME TO `user_devices`")

    }
}
