/*
 * Contract that loads a book's reading statistic as an Rx Maybe.
 */
package ru.torbevik.partner.usecase

import io.reactivex.Maybe

import ru.torbevik.net.model.ReadingStatistic

interface ReadingStatisticRepository {
    fun getReadingStatistic(bookId: Long): Maybe<ReadingStatistic>
}
