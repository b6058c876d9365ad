/*
 * Runs CacheAllMyBookReviews as background work and reports success once it returns without
 * throwing; its extra constructor argument means a custom WorkerFactory must create it.
 */
package ru.torbevik.feature.book.review.my.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import myreviews.CacheAllMyBookReviews

class CacheAllMyBookReviewsWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val cacheAllMyBookReviews: CacheAllMyBookReviews
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        cacheAllMyBookReviews()

        return Result.success()
    }
}
