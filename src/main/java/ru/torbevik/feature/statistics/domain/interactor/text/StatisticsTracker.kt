/*
 * Queues a background upload of text statistics by enqueueing StatisticsUploadWorker with the Text
 * content type, using the given Context to reach WorkManager.
 */
package ru.torbevik.feature.statistics.domain.interactor.text

import android.content.Context
import ru.torbevik.feature.statistics.domain.interactor.ScheduleStatisticsUpload
import ru.torbevik.feature.statistics.workers.StatisticsUploadWorker

class StatisticsTracker(private val context: Context) : ScheduleStatisticsUpload {
    override fun schedule() {
        StatisticsUploadWorker.enqueue(context, StatisticsUploadWorker.UploadContentType.Text)
    }
}
