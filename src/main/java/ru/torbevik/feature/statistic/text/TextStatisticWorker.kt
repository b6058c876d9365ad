package ru.torbevik.feature.statistic.text

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ru.torbevik.feature.statistics.domain.interactor.UploadStatistics
import ru.torbevik.statistics.model.ReadStatistics
import timber.log.Timber

/**
 * Uploads the pending text (reading) statistics the same way StatisticsUploadWorker does for
 * its Text type, with the uploader given directly instead of chosen by the input data.
 */
internal class TextStatisticWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val uploadStatistics: UploadStatistics<ReadStatistics>
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = try {
        uploadStatistics()
        Result.success()
    } catch (error: Throwable) {
        Timber.e(Exception("Failed to upload statistics", error))
        Result.failure()
    }
}
