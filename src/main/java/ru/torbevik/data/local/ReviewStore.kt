/*
 * Implements the review gateway over three content provider tables: review, book_reviews and
 * reviews. Each read is wrapped in an RxJava Single and each write in a Completable, so no work
 * runs until subscription. Read failures are logged and turned into an empty list or null rather
 * than an error. A book's reviews are loaded in two steps: link rows in book_reviews supply review
 * ids, and each id is then looked up in reviews by server id.
 */
package ru.torbevik.data.local

import android.content.Context
import android.database.Cursor

import java.util.concurrent.Callable

import io.reactivex.Completable
import io.reactivex.Single

import ru.torbevik.common.database.isEmpty
import ru.torbevik.repository.ReviewGateway
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.readReview
import ru.torbevik.net.model.readReviewMy
import ru.torbevik.net.model.toContentValuesMy
import ru.torbevik.net.model.reviews.Review

class ReviewStore(
        private val context: Context
) : ReviewGateway {

    /**
     * Query or mapping exceptions are caught and logged, and the Single emits an empty list
     * instead of an error.
     */
    override fun getNotSentReviews(): Single<List<Review>> = Single.fromCallable(Callable<List<Review>> {
        try {
            // Selects only the rows whose review_need_sending flag is nonzero.
            return@Callable context.contentResolver.query(
                    MybookDatabaseProvider.buildTableUri("review"),
                    null,
                    "review.review_need_sending!=0",
                    null,
                    null
            )?.use { cursor ->
                return@use collectReviewsMy(cursor)
            } ?: emptyList()
        } catch (e: Exception) {
            u.a.a.a.logging.AppLogger.e(Exception("Cant'find reviews for updating", e))
        }

        return@Callable emptyList()
    })

    /**
     * Deletes the review row by its local id.
     */
    override fun deleteReview(review: Review) = Completable.fromAction {
        MybookDatabaseHelper.ReviewDao.deleteById(context, review.id)
    }

    override fun update(review: Review) = Completable.fromAction {
        // Two writes run in order on subscribe. First the review row is replaced, matched by book
        // id and server id, then the same review is merged through ReviewsDao.
        MybookDatabaseHelper.ReviewDao.replaceByServerId(context, review.bookinfoId, review.serverId, review.toContentValuesMy())
        MybookDatabaseHelper.ReviewsDao.mergeReview(context, review)
    }

    override fun getReviewsByBook(bookId: Long): Single<List<Review>> {
        // The two-step query is deferred until subscription and runs on the subscribing thread.
        return Single.fromCallable(Callable { queryBookReviews(bookId) })
    }

    override fun saveReviews(reviews: List<Review>, bookId: Long) = Completable.fromAction {
        MybookDatabaseHelper.BookReviewsDao.replaceForBook(context, bookId, reviews)
    }

    // Collects the review ids linked to the book, then loads each review by its server id
    private fun queryBookReviews(bookId: Long): List<Review> {
        try {
            // The book id is passed as a bound argument. A null cursor returns an empty list at
            // once.
            val cursor = context.contentResolver.query(
                    MybookDatabaseProvider.buildTableUri("book_reviews"),
                    null,
                    "book_reviews.book_reviews_book_id=?",
                    arrayOf(bookId.toString()),
                    null
            ) ?: return emptyList()

            val reviewsIds = cursor.use {
                val reviewsIds = ArrayList<Long>()
                // With no link rows, the empty id list is returned and no review lookups are made.
                if (it.isEmpty()) return@use reviewsIds
                it.moveToFirst()
                if (it.moveToFirst()) {
                    // Stepping back from the first row puts the cursor before it, so the loop
                    // reads every link row, starting with the first.
                    it.moveToPrevious()
                    while (it.moveToNext()) {
                        reviewsIds.add(it.readReviewId())
                    }
                }
                reviewsIds
            }
            // Ids with no matching reviews row, or whose lookup failed, are dropped. For example,
            // link ids [5, 9] with only 9 stored give a single review.
            return reviewsIds.mapNotNull { readReviewByServerId(it) }
        } catch (e: Exception) {
            // Any failure in the link query discards partial results and returns an empty list.
            u.a.a.a.logging.AppLogger.e(Exception("Can't get reviews by bookId=$bookId", e))
        }

        return emptyList()
    }

    private fun readReviewByServerId(reviewId: Long): Review? {
        return try {
            context.contentResolver.query(
                    MybookDatabaseProvider.buildTableUri("reviews"),
                    null,
                    "reviews.server_id=?",
                    arrayOf(reviewId.toString()),
                    null
            )?.use {
                // Only the first matching row is read. An empty result, a null cursor or an
                // exception yields null.
                if (it.isEmpty()) return@use null
                it.moveToFirst()
                return@use it.readReview()
            }
        } catch (e: Exception) {
            u.a.a.a.logging.AppLogger.e(Exception("Can't get review from db with id=$reviewId", e))
            null
        }
    }

    /**
     * Reads the linked review id.
     */
    private fun Cursor.readReviewId(): Long {
        // The cursor must already be on a row. The value comes from the book_reviews_review_id
        // column.
        return getLong(getColumnIndex("book_reviews_review_id"))
    }

    private fun collectReviewsMy(cursor: Cursor): List<Review> {
        val list = ArrayList<Review>()
        // An empty cursor returns an empty list. Otherwise the cursor is rewound before the first
        // row and every row is mapped with readReviewMy.
        if (cursor.isEmpty()) return list
        cursor.moveToFirst()
        if (cursor.moveToFirst()) {
            cursor.moveToPrevious()
            while (cursor.moveToNext()) {
                list.add(cursor.readReviewMy())
            }
        }
        return list
    }
}
