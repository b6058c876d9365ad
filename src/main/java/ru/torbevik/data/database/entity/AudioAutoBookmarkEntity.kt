/*
 * Room row holding the automatic audio bookmark for a book, with file, position, version, device
 * and nullable server timestamps.
 */
package ru.torbevik.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * bookId is the primary key, so the table keeps at most one row per book.
 */
@Entity(tableName = "AudioAutoBookmark")
data class AudioAutoBookmarkEntity(
	@PrimaryKey
	val bookId: Long,
	val resourceUri: String,
	val position: Long,
	val fileId: Long,
	val version: Long,
	val deviceName: String,
	val serverBookmarkedAt: Date?,
	val serverTimeNow: Date?,
	val bookmarkedAt: Date
)
