/*
 * Converts ListenStatistics to and from its database entity, and to a network request body, by
 * copying fields one to one.
 */
package ru.torbevik.statistics.mapper

import ru.torbevik.data.database.entity.ListenStatisticsEntity
import ru.torbevik.statistics.model.ListenStatistics
import ru.galtezo.audioplayer.data.net.body.StatisticsBody

fun ListenStatistics.toDbEntity(): ListenStatisticsEntity = ListenStatisticsEntity(
    id = id,
    uuid = uuid,
    bookId = bookId,
    date = date,
    seconds = seconds
)

fun ListenStatisticsEntity.toDomainModel(): ListenStatistics = ListenStatistics(
    id = id,
    uuid = uuid,
    seconds = seconds,
    bookId = bookId,
    date = date
)

/**
 * The request body leaves out the local database id and sends only uuid, seconds, bookId and date.
 */
fun ListenStatistics.toRequestBody(): StatisticsBody.ListenStatistics = StatisticsBody.ListenStatistics(
    uuid = uuid,
    seconds = seconds,
    bookId = bookId,
    date = date
)
