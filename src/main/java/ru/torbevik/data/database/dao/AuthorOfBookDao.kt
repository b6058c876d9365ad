/*
 * Stores book author records and reads a single one back by its id, suspending on each call.
 */
package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.AuthorOfBookEntity

interface AuthorOfBookDao {
    suspend fun insert(author: AuthorOfBookEntity)

    /**
     * Returns null when no author has this id.
     */
    suspend fun findById(id: Long): AuthorOfBookEntity?
}
