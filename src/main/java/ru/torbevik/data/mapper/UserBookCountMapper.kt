/*
 * Stores the user's book counts, split into text and audio books, as one database row and reads
 * them back. Each kind has the same five counters. The audio column names are the text names with
 * an audio_ prefix, and the two methods must use the same names to round-trip. toContentValues
 * always writes _id 1, so every save targets that single row.
 */
package ru.torbevik.data.mapper

import android.content.ContentValues
import android.database.Cursor
import ru.torbevik.common.database.getInt
import ru.torbevik.net.model.statistic.BookCount
import ru.torbevik.net.model.statistic.UserBookCount

class UserBookCountMapper {

    /**
     * An empty cursor yields a default UserBookCount. Otherwise the current row is read, so the
     * caller must have positioned the cursor first.
     */
    fun toUserBookCount(cursor: Cursor): UserBookCount {
        if (cursor.count <= 0) {
            return UserBookCount()
        }

        val textWishlist = cursor.getInt("wishlist")
        val textReading = cursor.getInt("reading")
        val textRead = cursor.getInt("read")
        // Unlike the three counts above, these two columns are read through the getInt overload
        // that also takes 0.
        val textExpireSoon = cursor.getInt("expire_soon", 0)
        val textSubscriptionChangeSoon = cursor.getInt("subscription_change_soon", 0)

        val audioWishlist = cursor.getInt("audio_wishlist")
        val audioReading = cursor.getInt("audio_reading")
        val audioRead = cursor.getInt("audio_read")
        val audioExpireSoon = cursor.getInt("audio_expire_soon", 0)
        val audioSubscriptionChangeSoon = cursor.getInt("audio_subscription_change_soon", 0)

        // The positional order is wishlist, reading, read, expire soon and subscription change
        // soon. toContentValues reads these back by the same property names, so both methods must
        // stay in step.
        val textBookCount = BookCount(
            textWishlist,
            textReading,
            textRead,
            textExpireSoon,
            textSubscriptionChangeSoon
        )

        // Built in the same order as the text counts, from the audio_ columns.
        val audioBookCount = BookCount(
            audioWishlist,
            audioReading,
            audioRead,
            audioExpireSoon,
            audioSubscriptionChangeSoon
        )

        return UserBookCount(textBookCount, audioBookCount)
    }

    fun toContentValues(userBookCount: UserBookCount): ContentValues {
        val textBookCount = userBookCount.textBookCount
        val audioBookCount = userBookCount.audioBookCount

        return ContentValues().apply {
            // A fixed key, so saving never adds a second row under a new id.
            put("_id", 1)

            put("wishlist", textBookCount.wishlist)
            put("reading", textBookCount.reading)
            put("read", textBookCount.read)
            put("expire_soon", textBookCount.expireSoon)
            put("subscription_change_soon", textBookCount.subscriptionChangeSoon)

            put("audio_wishlist", audioBookCount.wishlist)
            put("audio_reading", audioBookCount.reading)
            put("audio_read", audioBookCount.read)
            put("audio_expire_soon", audioBookCount.expireSoon)
            put("audio_subscription_change_soon", audioBookCount.subscriptionChangeSoon)
        }
    }

}
