/*
 * Adds the empty `payment_verification_data` table for version 13, keyed by the text `payment_id`;
 * a second row with the same `payment_id` is rejected unless the insert replaces.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration12To13 : Migration(12, 13) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Every column except `rent_product_id` is NOT NULL, so only that one may be left null on
        // insert.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `payment_verification_data` (
                `payment_id` TEXT NOT NULL,
                `order_id` TEXT NOT NULL,
                `product_id` TEXT NOT NULL,
                `package_name` TEXT NOT NULL,
                `purchase_time` INTEGER NOT NULL,
                `purchase_state` INTEGER NOT NULL,
                `purchase_token` TEXT NOT NULL,
                `purchase_signature` TEXT NOT NULL,
                `rent_product_id` INTEGER,
                PRIMARY KEY(`payment_id`)
            )
            """.trimIndent()
        )
    }
}
