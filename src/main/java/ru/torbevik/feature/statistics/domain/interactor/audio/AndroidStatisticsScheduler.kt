/*
 * Schedules audio statistics uploads through the Android upload worker, enqueueing it with the
 * audio content type each time schedule is called.
 */
package ru.torbevik.feature.statistics.domain.interactor.audio

import android.content.Context
import ru.torbevik.feature.statistics.domain.interactor.ScheduleStatisticsUpload
import ru.torbevik.feature.statistics.workers.StatisticsUploadWorker
import ru.torbevik.feature.statistics.workers.StatisticsUploadWorker.UploadContentType

class AndroidStatisticsScheduler(private val context: Context) : ScheduleStatisticsUpload {

    override fun schedule() {
        StatisticsUploadWorker.enqueue(context, UploadContentType.Audio)
    }
}
