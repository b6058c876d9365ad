/*
 * Contract for loading a book's bookmark, possibly null, and converting one.
 */
package ru.torbevik.forcealign.gateway

import ru.torbevik.bookmark.model.Bookmark2

interface BookmarkGateway<T : Bookmark2> {

    suspend fun getBookmark(bookId: Long): T?

    suspend fun convertBookmark(bookmark: T): T

}
