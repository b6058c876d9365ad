/*
 * Maps a network Author to an AuthorOfBookEntity tied to a book id, and maps the row back.
 */
package ru.torbevik.repository.local.mapper

import ru.torbevik.data.database.entity.AuthorOfBookEntity
import ru.torbevik.net.model.Author

class AuthorMapper {
    /**
     * Null resourceUri, coverName or photo are stored as empty strings. The fifth column is always
     * written empty.
     */
    fun toAuthorOfBookEntity(author: Author, bookId: Long): AuthorOfBookEntity {
        return AuthorOfBookEntity(
            author.id,
            bookId,
            author.resourceUri ?: "",
            author.coverName ?: "",
            "",
            author.photo ?: ""
        )
    }

    /**
     * Values saved as empty strings come back empty rather than null. The fifth entity column is
     * not read.
     */
    fun toAuthor(authorOfBookEntity: AuthorOfBookEntity): Author {
        return Author(
            id = authorOfBookEntity.id,
            resourceUri = authorOfBookEntity.resourceUri,
            coverName = authorOfBookEntity.coverName,
            photo = authorOfBookEntity.photo
        )
    }
}
