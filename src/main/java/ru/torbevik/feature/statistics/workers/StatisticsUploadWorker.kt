/*
 * Uploads statistics in the background with WorkManager. enqueue stores the content type in the
 * request's input data. When the worker is built, it reads that type back and picks the text or
 * audio uploader from Koin, which doWork then invokes on the IO dispatcher.
 */
package ru.torbevik.feature.statistics.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.get
import ru.torbevik.feature.statistics.domain.interactor.audio.AudioUploadStatistics
import ru.torbevik.feature.statistics.domain.interactor.text.StatisticsUploader
import timber.log.Timber

class StatisticsUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * A missing key gives null, and a name that matches no constant makes valueOf throw while the
     * worker is being constructed.
     */
    private val statisticsType: UploadContentType? =
        workerParams.inputData.getString(WORKER_KEY_STATISTICS_TYPE)?.let {
            UploadContentType.valueOf(
                it
            )
        }

    /**
     * The uploader is resolved once at construction, so a null type also fails here, before doWork
     * can run.
     */
    private val interactor = when (statisticsType) {
        UploadContentType.Text -> get<StatisticsUploader>()
        UploadContentType.Audio -> get<AudioUploadStatistics>()
        else -> throw Exception("Wrong '$WORKER_KEY_STATISTICS_TYPE' passed [$statisticsType]")
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext try {
            // Any throwable from the uploader is logged and turned into Result.failure, so
            // WorkManager does not run this request again.
            interactor()
            Result.success()
        } catch (error: Throwable) {
            Timber.e(Exception("Failed to upload statistics", error))
            Result.failure()
        }
    }

    companion object {

        fun enqueue(context: Context, statisticsType: UploadContentType) {
            val workManager = WorkManager.getInstance(context)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workData = Data.Builder()
                .putString(WORKER_KEY_STATISTICS_TYPE, statisticsType.name)
                .build()
            // The first run waits 30 seconds and starts only when a network connection is
            // available.
            val request = OneTimeWorkRequest.Builder(StatisticsUploadWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .setInputData(workData)
                .build()
            // With KEEP, an unfinished request under this name stays in place and the new one is
            // dropped, whichever content type it carries.
            workManager.enqueueUniqueWork(
                UNIQUE_WORK_NAME,
                ExistingWorkPolicy.KEEP,
                request
            )
        }

        private const val WORKER_KEY_STATISTICS_TYPE = "statisticsType"
    }

    enum class UploadContentType {
        Text,
        Audio
    }
}

private const val UNIQUE_WORK_NAME = "ReadStatisticsUploadWork"
