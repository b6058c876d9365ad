/*
 * Marks a bookmark "deleted" locally, asks the server to remove it by serverId, and only then
 * removes the local record by id. deleteBookmarkRx runs the same coroutine as an RxJava Single on
 * the IO dispatcher.
 */
package ru.torbevik.bookmarks.text.usecase

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.bookmarks.data.BookmarksGateway
import ru.torbevik.net.model.Bookmark
import timber.log.Timber

class DeleteTextBookmarkUseCase(
    private val localGateway: BookmarksGateway,
    private val remoteGateway: BookmarksGateway
) {
    fun deleteBookmarkRx(bookmark: Bookmark): Single<Unit> = rxSingle(Dispatchers.IO) { deleteBookmark(bookmark) }

    suspend fun deleteBookmark(bookmark: Bookmark) {
        runCatching {
            // If the server call fails, the bookmark stays saved locally with status "deleted" and
            // the error is only logged. An error thrown by the local removal in onSuccess is not
            // caught here.
            bookmark.status = "deleted"
            localGateway.saveBookmark(bookmark)
            remoteGateway.removeBookmark(bookmark.serverId)
            Unit
        }.fold(
            // The local copy is only removed once the server has removed it too.
            onSuccess = { localGateway.removeBookmark(bookmark.id) },
            onFailure = { ex -> Timber.e(Exception("Failed to remove bookmark", ex)) }
        )
    }
}
