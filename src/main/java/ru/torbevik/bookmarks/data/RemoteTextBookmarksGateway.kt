/*
 * Implements the bookmark gateway over the network API and awaits each call's result. Listing
 * makes one initial request for the book and then keeps requesting pages until a response has no
 * next link, appending each page's bookmarks in order. Syncing splits the given bookmarks by
 * status into changed entries and resource URIs to delete, then sends both in one patch request.
 */
package ru.torbevik.bookmarks.data

import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Bookmark
import ru.torbevik.net.model.bookmarks.PatchBookmarksRequest
import ru.torbevik.util.network.checkResponse

class RemoteTextBookmarksGateway(private val api: MyBookApi) : BookmarksGateway {

    override suspend fun saveBookmark(bookmark: Bookmark): Bookmark {
        return api.addBookmark(bookmark).await()
    }

    override suspend fun removeBookmark(bookmarkId: Long) {
        // Only removal passes the awaited response through checkResponse; save returns the awaited
        // body as is.
        api.deleteBookmark(bookmarkId).await().checkResponse()
    }

    override suspend fun getAllBookmarks(bookId: Long): List<Bookmark> {
        val result = mutableListOf<Bookmark>()
        var response = api.getBookmarks(bookId, null, 20, 0).await()
        result += response.bookmarks
        // Follow the meta.next links until the last page
        while (response.meta.next != null) {
            response = api.getBookmarksByPage(response.meta.next).await()
            result += response.bookmarks
        }
        return result
    }

    override suspend fun syncBookmarks(bookId: Long, bookmarks: List<Bookmark>) {
        val updated = bookmarks.filter { it.status == "created" || it.status == "updated" }
        val deleted = bookmarks.filter { it.status == "deleted" }.map { it.resourceUri }
        // Skips the network call when no bookmark has status created, updated or deleted, e.g.
        // when all are unchanged.
        if (updated.isNotEmpty() || deleted.isNotEmpty()) {
            api.updateBookmarks(PatchBookmarksRequest(updated, deleted)).await()
        }
    }

}
