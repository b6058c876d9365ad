/*
 * Finds the user's stored review of a book by querying the review table through the content
 * provider, filtered on review_book. Returns the first row as read by readReviewMy, or null when
 * the cursor is null or has no rows.
 */
package ru.torbevik.data.userreview

import android.content.Context
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.readReviewMy
import ru.torbevik.net.model.reviews.Review

class CursorUserReviewRepository(private val context: Context) : UserReviewRepository {

    override fun findReview(bookId: Long): Review? {
        val cursor = context.contentResolver.query(
            MybookDatabaseProvider.buildTableUri("review"),
            null,
            "review.review_book=?",
            arrayOf(bookId.toString()),
            null
        )

        var review: Review? = null

        cursor?.use {
            it.moveToFirst()
            if (it.count > 0) {
                review = it.readReviewMy()
            }
        }

        return review
    }
}
