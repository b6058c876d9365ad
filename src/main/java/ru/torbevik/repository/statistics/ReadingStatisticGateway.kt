package ru.torbevik.repository.statistics

import l.a.b
import l.a.j_2
import l.a.t_2

import ru.torbevik.net.model.ReadStatisticType
import ru.torbevik.net.model.ReadStatsByTime
import ru.torbevik.net.model.ReadingStatistic

interface ReadingStatisticGateway {

    fun getStatistic(bookId: Long): j_2<ReadingStatistic>

    fun saveStatistic(readingStatistic: ReadingStatistic): b

    fun getStatistics(): j_2<ReadingStatistic>

    fun getReadStatsByTime(timeType: ReadStatisticType): t_2<List<ReadStatsByTime>>
}
