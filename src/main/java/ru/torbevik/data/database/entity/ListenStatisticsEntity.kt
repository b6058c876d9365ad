package ru.torbevik.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Stored under table SyncRecord, so queries must use that name; as a plain class, equality
 * compares references.
 */
@Entity(tableName = "SyncRecord")
class ListenStatisticsEntity(
	@PrimaryKey
	val id: Long,
	val uuid: String,
	val bookId: Long,
	val date: Date,
	val seconds: Long
)
