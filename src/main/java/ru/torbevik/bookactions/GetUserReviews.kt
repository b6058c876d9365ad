/*
 * Finds the current user's review of a book, preferring the copy stored in the local content
 * provider and falling back to the API, all on the IO dispatcher.
 */
package ru.torbevik.bookactions

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.readReviewMy
import ru.torbevik.net.model.reviews.Review

internal class GetUserReviews(
    private val context: Context,
    private val api: MyBookApi,
    private val getProfile: GetProfile
) {

    suspend operator fun invoke(bookInfoId: Long): Review? = withContext(Dispatchers.IO) {
        // Without a profile there is no user id, so null is returned before storage or network is
        // touched.
        val userId: Long = getProfile()?.id ?: return@withContext null

        // The locally stored review wins; the API is asked only when there is none.
        val review = context.contentResolver.query(
            MybookDatabaseProvider.buildTableUri("review"),
            null,
            "review.review_book=?",
            arrayOf<String?>(bookInfoId.toString()), null
        )?.use { cursor ->
            cursor.takeIf { it.moveToFirst() }?.readReviewMy()
        }
        if (review != null) {
            return@withContext review
        }

        // Asks the API for this user's reviews of the book; getOrNull(0) gives null when the
        // returned list is empty.
        val envelope = api.getReviews(bookInfoId, userId, 1, 0, 1).await()
        return@withContext envelope.objects.getOrNull(0)
    }

}
