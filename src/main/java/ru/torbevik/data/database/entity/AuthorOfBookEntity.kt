package ru.torbevik.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row tying an author, keyed by its own id, to a book with display name, slug and photo.
 */
@Entity
data class AuthorOfBookEntity(
	@PrimaryKey
	val id: Long,
	val bookId: Long,
	val resourceUri: String,
	val coverName: String,
	val slug: String,
	val photo: String
)
