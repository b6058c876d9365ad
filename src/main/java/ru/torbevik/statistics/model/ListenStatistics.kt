package ru.torbevik.statistics.model

import java.util.Date
import java.util.UUID

/**
 * Listen statistic record, which we store on the device.
 *
 * @property id local id which will be assign with database on saving
 * @property uuid unique identifier of the record, which also used for sync
 * @property seconds listened time in seconds
 * @property bookId unique identifier of the book listened
 * @property date listening statistic date and time
 *
 */
data class ListenStatistics(
    val id: Long = 0,
    val uuid: String = UUID.randomUUID().toString(),
    val seconds: Long,
    val bookId: Long,
    val date: Date = Date()
)
