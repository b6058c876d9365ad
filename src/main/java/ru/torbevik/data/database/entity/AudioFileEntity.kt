/*
 * Room row describing one audio file of a book: its location, duration in seconds, size in bytes
 * and play order.
 */
package ru.torbevik.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AudioFileEntity(
	@PrimaryKey
	val id: Long,
	val bookId: Long,
	val resourceUri: String,
	val url: String,
	val seconds: Long,
	val bytes: Long,
	val title: String,
	val order: Int
)
