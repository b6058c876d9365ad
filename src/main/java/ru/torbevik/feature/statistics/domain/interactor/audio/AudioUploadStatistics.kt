/*
 * Binds the generic upload loop to audio statistics, using the database-and-API gateway and the
 * Android worker scheduler.
 */
package ru.torbevik.feature.statistics.domain.interactor.audio

import ru.torbevik.statistics.model.ListenStatistics
import ru.torbevik.feature.statistics.domain.interactor.UploadStatistics

class AudioUploadStatistics(
    gateway: AudioStatisticsGateway,
    scheduleAudioStatisticsUpload: AndroidStatisticsScheduler
) : UploadStatistics<ListenStatistics>(gateway, scheduleAudioStatisticsUpload)
