/*
 * A background WorkManager job that keeps uploading page statistics until the DAO reports nothing
 * pending, then runs a cleanup and reports success. Upload failures are swallowed, so the loop
 * repeats until both pending checks return false.
 */
package ru.torbevik.feature.statistic.page

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import database.PageStatisticsDao
import kotlinx.coroutines.delay
import pagestatistics.CleanupPageStatistics
import pagestatistics.UploadPageStatistics

internal class UploadPageStatisticsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val uploadStatistics: UploadPageStatistics,
    private val statisticsDao: PageStatisticsDao,
    private val cleanupPageStatistics: CleanupPageStatistics
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        while (hasDataToSend()) {
            try {
                uploadStatistics.upload()
            } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
                // Nothing too do, if call failed we will try in next loop iteration.
            }
            // This waits 30 seconds only while data remains, so a successful final upload goes
            // straight to cleanup with no pause.
            if (hasDataToSend()) {
                delay(30_000L)
            }
        }
        cleanupPageStatistics.cleanup()
        return Result.success()
    }

    private suspend fun hasDataToSend(): Boolean =
        statisticsDao.hasPendingStatistics() || statisticsDao.hasPendingPageStatistics()
}
