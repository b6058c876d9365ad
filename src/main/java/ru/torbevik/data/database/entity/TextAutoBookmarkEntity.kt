/*
 * Room row keeping the automatic text bookmark for a book as offset, xpath and part, plus version
 * and device.
 */
package ru.torbevik.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Keyed by bookId, so one row per book; server timestamps may be null while bookmarkedAt is
 * required.
 */
@Entity(tableName = "TextAutoBookmark")
data class TextAutoBookmarkEntity(
    @PrimaryKey
    val bookId: Long,
    val isPreview: Boolean,
    val offset: Long,
    val xpath: String,
    val part: String,
    val resourceUri: String,
    val version: Long,
    val deviceName: String,
    val serverBookmarkedAt: Date?,
    val serverTimeNow: Date?,
    val bookmarkedAt: Date
)
