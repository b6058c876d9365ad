package ru.torbevik.partner.usecase

import l.a.j_2

import ru.torbevik.net.model.ReadingStatistic

interface ReadingStatisticRepository {
    /**
     * Reading statistic for one book, looked up by the book id.
     */
    fun getReadingStatistic(bookId: Long): j_2<ReadingStatistic>
}
