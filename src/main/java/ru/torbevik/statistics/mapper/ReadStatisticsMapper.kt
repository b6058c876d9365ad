/*
 * Converts ReadStatistics to and from its database entity, and to the server model. The database
 * round trip copies every field unchanged, including the local id, while the server model drops
 * the id and changes the time unit.
 */
package ru.torbevik.statistics.mapper

import java.util.concurrent.TimeUnit
import ru.torbevik.data.database.entity.BookReadStatisticsEntity
import ru.torbevik.net.model.statistic.ReadStatisticsServerModel
import ru.torbevik.statistics.model.ReadStatistics

/**
 * The saved record keeps the model's own timeMs, the time the page was opened.
 */
fun ReadStatistics.toDbEntity(): BookReadStatisticsEntity = BookReadStatisticsEntity(
    id = id,
    bookId = bookId,
    isPreview = isPreview,
    timeMs = timeMs,
    part = part,
    charsOffset = charsOffset,
    charsOnPage = charsOnPage
)

fun BookReadStatisticsEntity.toDomainModel(): ReadStatistics = ReadStatistics(
    id = id,
    bookId = bookId,
    isPreview = isPreview,
    timeMs = timeMs,
    part = part,
    charsOffset = charsOffset,
    charsOnPage = charsOnPage
)

/**
 * The millisecond timestamp is truncated to whole seconds, so 12345 ms becomes timeStamp 12;
 * charsOnPage is sent as charsPage.
 */
fun ReadStatistics.toRequestBody(): ReadStatisticsServerModel = ReadStatisticsServerModel(
    bookId = bookId,
    isPreview = isPreview,
    part = part,
    timeStamp = TimeUnit.MILLISECONDS.toSeconds(timeMs),
    charsOffset = charsOffset,
    charsPage = charsOnPage
)
