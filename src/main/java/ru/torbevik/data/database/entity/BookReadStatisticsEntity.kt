/*
 * Room row recording reading time in milliseconds for a book part, with character offset and page
 * length.
 */
package ru.torbevik.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class BookReadStatisticsEntity (
    @PrimaryKey
    val id: Long,
    val bookId: Long,
    val isPreview: Boolean,
    val timeMs: Long,
    val part: String,
    val charsOffset: Int,
    val charsOnPage: Int
)
