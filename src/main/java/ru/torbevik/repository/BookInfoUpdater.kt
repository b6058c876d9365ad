/*
 * Declares a contract for applying a list of book info under a given filter.
 */
package ru.torbevik.repository

import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.net.model.BookInfo

interface BookInfoUpdater {
    fun update(filter: BookFilter, books: List<BookInfo>)
}
