package ru.torbevik.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * All four counters default to 0, and audio doubles as the primary key.
 */
@Entity
data class CountersEntity(
	@PrimaryKey
	val audio: Int = 0,
	val books: Int = 0,
	val free: Int = 0,
	val text: Int = 0
)
