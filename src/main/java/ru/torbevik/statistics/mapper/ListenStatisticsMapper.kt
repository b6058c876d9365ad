package ru.torbevik.statistics.mapper

import ru.torbevik.data.database.entity.SyncRecordEntity
import ru.torbevik.statistics.model.ListenStatistics
import ru.galtezo.audioplayer.data.net.body.StatisticsBody

fun ListenStatistics.toDbEntity(): SyncRecordEntity = SyncRecordEntity(
    id = id,
    uuid = uuid,
    bookId = bookId,
    date = date,
    version = seconds
)

fun SyncRecordEntity.toDomainModel(): ListenStatistics = ListenStatistics(
    id = id,
    uuid = uuid,
    seconds = version,
    bookId = bookId,
    date = date
)

fun ListenStatistics.toRequestBody(): StatisticsBody.ListenStatistics = StatisticsBody.ListenStatistics(
    uuid = uuid,
    seconds = seconds,
    bookId = bookId,
    date = date
)
