/*
 * Suspend wrapper over AuthorOfBookDao that looks up an author row by id and inserts one,
 * returning whatever nullable result the DAO gives.
 */
package ru.torbevik.repository.local

import ru.torbevik.data.database.dao.AuthorOfBookDao
import ru.torbevik.data.database.entity.AuthorOfBookEntity

class AuthorOfBookCache(private val authorOfBookDao: AuthorOfBookDao) {
    suspend fun getAuthorOfBook(id: Long): AuthorOfBookEntity? {
        return authorOfBookDao.findById(id)
    }

    suspend fun saveAuthorOfBook(authorOfBook: AuthorOfBookEntity) {
        authorOfBookDao.insert(authorOfBook)
    }
}
