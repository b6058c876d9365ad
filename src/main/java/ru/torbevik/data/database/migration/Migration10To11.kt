/*
 * Upgrades the Room database from schema version 10 to 11 by adding a `profile` table with one row
 * per integer `id`. No existing table is read or changed and no rows are inserted, so the table
 * starts empty. Room runs this step only when the stored version is 10, after the earlier steps in
 * the registry have brought the database there.
 */
package ru.torbevik.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration10To11: Migration(10, 11) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Room checks the table this creates against the schema it expects for version 11, so
        // every column name, declared type and NOT NULL flag here must match it exactly; any
        // mismatch makes Room fail the migration when the database opens. Columns marked NOT NULL
        // need a value on every insert, while bare TEXT or INTEGER columns such as `email` or
        // `creditsCount` accept null. Inserting a second row with the same `id` fails unless the
        // insert is told to replace. Because of IF NOT EXISTS, a `profile` table that is already
        // present is left as it is, and only Room's check would catch a different shape.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `profile` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`email` TEXT, " +
                    "`isActive` INTEGER NOT NULL, " +
                    "`dateJoined` TEXT, " +
                    "`socialAuth` TEXT, " +
                    "`isAutoreg` INTEGER NOT NULL, " +
                    "`activeWalletCount` INTEGER NOT NULL, " +
                    "`autologinToken` TEXT, " +
                    "`firstName` TEXT, " +
                    "`lastName` TEXT, " +
                    "`avatar` TEXT, " +
                    "`gender` TEXT NOT NULL, " +
                    "`partner` INTEGER NOT NULL, " +
                    "`isMyPartner` INTEGER NOT NULL, " +
                    "`booksCount` INTEGER NOT NULL, " +
                    "`citationsCount` INTEGER NOT NULL, " +
                    "`friendsCount` INTEGER NOT NULL, " +
                    "`reviewsCount` INTEGER NOT NULL, " +
                    "`ratingCount` INTEGER NOT NULL, " +
                    "`unreadActivityCount` INTEGER NOT NULL, " +
                    "`displayName` TEXT, " +
                    "`followersCount` INTEGER NOT NULL, " +
                    "`followingCount` INTEGER NOT NULL, " +
                    "`isFollowed` INTEGER NOT NULL, " +
                    "`isFollowing` INTEGER NOT NULL, " +
                    "`isExpert` INTEGER NOT NULL, " +
                    "`title` TEXT, " +
                    "`uploadsCount` INTEGER NOT NULL, " +
                    "`creditsCount` INTEGER, " +
                    "`subscriptionId` INTEGER NOT NULL, " +
                    "`emailNotifications` INTEGER NOT NULL, " +
                    "`isSubscribedToPromotionAndDiscountEmails` INTEGER NOT NULL, " +
                    "`isSubscribedToBookRecommendationEmails` INTEGER NOT NULL, " +
                    "`isSubscribedToGameContestEmails` INTEGER NOT NULL, " +
                    "`phone` TEXT, " +
                    "`paymentPhone` TEXT, " +
                    "`hadSubscription` INTEGER NOT NULL, " +
                    "`subscriptionStandardActiveTill` TEXT, " +
                    "`subscriptionProActiveTill` TEXT, " +
                    "`subscriptionAudioActiveTill` TEXT, " +
                    "`activeSubscriptionType` TEXT, " +
                    "`hasTrial` INTEGER NOT NULL, " +
                    "`trialEndDatetime` TEXT, " +
                    "`trialStandardActiveTill` TEXT, " +
                    "`trialProActiveTill` TEXT, " +
                    "`socialFollowersCount` INTEGER NOT NULL, " +
                    "`socialFollowingCount` INTEGER NOT NULL, " +
                    "`isFakeEmail` INTEGER NOT NULL, " +
                    "`followed_counters_author` INTEGER, " +
                    "`followed_counters_series` INTEGER, " +
                    "`followed_counters_bookset` INTEGER, " +
                    "`color_scheme_gradientDark` TEXT, " +
                    "`color_scheme_gradientLight` TEXT, " +
                    "`color_scheme_logo` TEXT, " +
                    "`color_scheme_color1` TEXT, " +
                    "`color_scheme_color2` TEXT, " +
                    "`grace_period_graceStartTime` TEXT, " +
                    "`grace_period_graceEndTime` TEXT, " +
                    "PRIMARY KEY(`id`))"
        )
    }
}
