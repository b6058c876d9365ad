/*
 * Saves a new bookmark locally with status "created", then tries to save it on the server. On
 * success, the server's copy is merged into the local one, marked "ok" and saved locally again; on
 * any failure the first local copy is returned.
 */
package ru.torbevik.bookmarks.text.usecase

import ru.torbevik.bookmarks.data.BookmarksGateway
import ru.torbevik.net.model.Bookmark
import timber.log.Timber

class CreateTextBookmarkUseCase(
    private val localGateway: BookmarksGateway,
    private val remoteGateway: BookmarksGateway
) {
    suspend fun createBookmark(bookmark: Bookmark): Bookmark {
        bookmark.status = "created"
        val localBookmark = localGateway.saveBookmark(bookmark)
        runCatching {
            // Save new bookmark remotely.
            val remoteBookmark = remoteGateway.saveBookmark(localBookmark)
            // Assign the data from the remote bookmark to the local one.
            val merged = localBookmark.merge(remoteBookmark)
            merged.status = "ok"
            // This return exits createBookmark itself because runCatching is inline, so onFailure
            // and the final return run only when a step above throws.
            return localGateway.saveBookmark(merged)
        }.onFailure { ex ->
            Timber.e(Exception(ex))
        }
        return localBookmark
    }
}
