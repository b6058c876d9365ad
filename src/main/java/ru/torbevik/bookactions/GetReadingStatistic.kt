/*
 * Suspends for the first value of the repository's Rx stream for a book's reading statistic;
 * awaitSingle throws if the stream ends without emitting.
 */
package ru.torbevik.bookactions

import kotlinx.coroutines.rx2.awaitSingle
import ru.torbevik.net.model.ReadingStatistic
import ru.torbevik.partner.usecase.ReadingStatisticRepository

class GetReadingStatistic (
    private val statisticInteractor: ReadingStatisticRepository
) {

    suspend fun getStatistic(bookId: Long): ReadingStatistic {
        return statisticInteractor.getReadingStatistic(bookId).awaitSingle()
    }
}
