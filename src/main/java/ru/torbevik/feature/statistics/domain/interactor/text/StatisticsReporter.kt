/*
 * Records one page of text reading for a book: builds a ReadStatistics entry from the reader's
 * position, stores it locally, then asks for a background upload.
 */
package ru.torbevik.feature.statistics.domain.interactor.text

import ru.torbevik.feature.statistics.domain.interactor.ScheduleStatisticsUpload
import ru.torbevik.statistics.model.ReadStatistics

class StatisticsReporter(
    private val gateway: StatisticsRepository,
    private val scheduleStatisticsUpload: ScheduleStatisticsUpload
) {
    suspend fun save(bookId: Long, isPreview: Boolean, part: String, charsOffset: Int, charsOnPage: Int) {
        val entry = ReadStatistics(
            bookId = bookId,
            isPreview = isPreview,
            part = part,
            charsOffset = charsOffset,
            charsOnPage = charsOnPage
        )
        gateway.save(entry)
        // Scheduling happens only after the save returns, so queued uploads can see the new entry.
        scheduleStatisticsUpload.schedule()
    }
}
