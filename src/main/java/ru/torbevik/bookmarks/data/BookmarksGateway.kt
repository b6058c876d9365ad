/*
 * Declares suspending operations to save, remove, list and sync bookmarks, shared by gateway
 * implementations and use cases.
 */
package ru.torbevik.bookmarks.data

import ru.torbevik.net.model.Bookmark

interface BookmarksGateway {
    suspend fun saveBookmark(bookmark: Bookmark): Bookmark
    suspend fun removeBookmark(bookmarkId: Long)
    suspend fun getAllBookmarks(bookId: Long): List<Bookmark>
    suspend fun syncBookmarks(bookId: Long, bookmarks: List<Bookmark>)
}
