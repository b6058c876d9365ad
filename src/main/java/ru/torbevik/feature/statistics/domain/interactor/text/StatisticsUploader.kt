/*
 * Binds the generic UploadStatistics to text statistics, with StatisticsRepository as its gateway
 * and StatisticsTracker as its upload scheduler.
 */
package ru.torbevik.feature.statistics.domain.interactor.text

import ru.torbevik.feature.statistics.domain.interactor.UploadStatistics
import ru.torbevik.statistics.model.ReadStatistics

class StatisticsUploader(gateway: StatisticsRepository, scheduleTextStatisticsUpload: StatisticsTracker) :
    UploadStatistics<ReadStatistics>(gateway, scheduleTextStatisticsUpload)
