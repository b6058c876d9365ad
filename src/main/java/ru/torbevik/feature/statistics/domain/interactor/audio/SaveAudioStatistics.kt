/*
 * Records listened seconds for a book locally, then requests an upload; insert runs first so the
 * scheduled run finds it pending.
 */
package ru.torbevik.feature.statistics.domain.interactor.audio

import ru.torbevik.statistics.model.ListenStatistics
import ru.torbevik.feature.statistics.domain.interactor.ScheduleStatisticsUpload

class SaveAudioStatistics(
    private val gateway: AudioStatisticsGateway,
    private val scheduleStatisticsUpload: ScheduleStatisticsUpload
) {

    suspend fun saveAndScheduleSync(seconds: Long, bookId: Long) {
        val statistics = ListenStatistics(seconds = seconds, bookId = bookId)
        gateway.insert(statistics)
        scheduleStatisticsUpload.schedule()
    }
}
