/*
 * Loads the current user's review of one book, first from the local review table through the
 * content resolver. If no local row yields a review, it falls back to a blocking network request.
 * Any exception leaves the result as ERROR; otherwise it is SUCCESS, with null data when neither
 * source has a review.
 */
package ru.torbevik.data.userreview2

import android.content.Context
import ru.torbevik.MyBookApplication
import ru.torbevik.loader.base.LoadResult
import ru.torbevik.loader.base.ResultLoader
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.readReviewMy
import ru.torbevik.net.model.reviews.Review

internal class BookUserReviewLoader(
    context: Context,
    private val infoId: Long,
) : ResultLoader(context) {

    private val api: MyBookApi = MyBookApplication.getInstance().networkService
    /**
     * Read once at construction, and set to -1 when there is no current profile.
     */
    private val profileId = MyBookApplication.getCurrentProfile()?.id ?: -1L

    override fun buildResult(): LoadResult {
        val result = LoadResult(LoadResult.Status.ERROR)
        u.a.a.a.logging.AppLogger.log(getTag(), "mInfoId=$infoId")
        try {
            val review = readLocalReview(infoId)
            result.setStatusAndData(LoadResult.Status.SUCCESS, review)
        } catch (e: Exception) {
            u.a.a.a.logging.AppLogger.e(Exception("Can't load user review", e))
        }
        return result
    }

    private fun readLocalReview(bookId: Long): Review? {
        context.contentResolver
            .query(
                MybookDatabaseProvider.buildTableUri("review"),
                null,
                "review.review_book=?",
                arrayOf(bookId.toString()),
                null
            )?.use {
                it.moveToFirst()
                // On an empty cursor the count is 0 and nothing is read. A null review from the
                // row also falls through to the network.
                if (it.count > 0) it.readReviewMy()?.let { review -> return review }
            }

        return fetchUserReview()
    }

    private fun fetchUserReview(): Review? {
        // blockingGet holds the thread running buildResult until the response arrives, and any
        // failure lands in buildResult's catch.
        val review = api
            .getReviews(infoId, profileId, 1, 0, 1)
            .blockingGet()
            .objects
        return if (review.isEmpty()) null else review[0]
    }

    fun getTag(): String = BookUserReviewLoader::class.java.simpleName
}
