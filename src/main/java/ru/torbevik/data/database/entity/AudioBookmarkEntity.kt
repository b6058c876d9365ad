/*
 * Room row for a user audio bookmark inside a track of a group.
 */
package ru.torbevik.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert.
 */
@Entity
data class AudioBookmarkEntity(
	@PrimaryKey(autoGenerate = true)
	val id: Long = 0,
	val groupId: Long,
	val trackId: Long,
	val trackTitle: String,
	val position: Long,
	val createdAt: Long
)
