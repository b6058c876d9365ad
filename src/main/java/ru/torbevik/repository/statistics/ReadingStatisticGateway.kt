/*
 * Declares an Rx contract for reading statistics. Per-book and overall reads are Maybe, so they
 * may complete without a value. Saving is Completable, and stats by time for a statistic type come
 * as a Single list.
 */
package ru.torbevik.repository.statistics

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import ru.torbevik.net.model.ReadStatisticType
import ru.torbevik.net.model.ReadStatsByTime
import ru.torbevik.net.model.ReadingStatistic

interface ReadingStatisticGateway {

    fun getStatistic(bookId: Long): Maybe<ReadingStatistic>

    fun saveStatistic(readingStatistic: ReadingStatistic): Completable

    fun getStatistics(): Maybe<ReadingStatistic>

    fun getReadStatsByTime(timeType: ReadStatisticType): Single<List<ReadStatsByTime>>
}
