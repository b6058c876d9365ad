/*
 * Drains pending statistics in batches through the gateway, retrying failed batches and requesting
 * another scheduled run while records remain.
 */
package ru.torbevik.feature.statistics.domain.interactor

import timber.log.Timber

abstract class UploadStatistics<E>(
    private val gateway: StatisticsGateway<E>,
    private val scheduleStatisticsUpload: ScheduleStatisticsUpload
) {

    suspend operator fun invoke() {
        var failTries = 0
        while (gateway.hasPending()) {
            try {
                val statistics = gateway.load(100)
                gateway.upload(statistics)
                // Delete only after upload returns, so a failed upload leaves the batch stored for
                // the next pass.
                gateway.delete(statistics)
                failTries = 0
            } catch (tr: Throwable) {
                Timber.e(Exception(tr))
                failTries++
            }
            // Four failures in a row throw; counts 1 to 3 continue looping.
            if (failTries <= 3) {
                if (gateway.hasPending()) {
                    scheduleStatisticsUpload.schedule()
                }
            } else {
                throw MaxStatisticsUploadRetryCountExceededException()
            }
        }
    }
}
