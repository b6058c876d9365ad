/*
 * Syncs one book's bookmarks both ways. Every local bookmark, whatever its status, is sent to the
 * remote gateway, and then the remote list is passed back to local storage. syncRx wraps this as
 * an RxJava Single on the IO dispatcher.
 */
package ru.torbevik.bookmarks.text.usecase

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.bookmarks.data.BookmarksGateway

class SyncTextBookmarksUseCase(
    private val localGateway: BookmarksGateway,
    private val remoteGateway: BookmarksGateway
) {
    fun syncRx(bookId: Long): Single<Unit> = rxSingle(Dispatchers.IO) { sync(bookId) }

    suspend fun sync(bookId: Long) {
        // The push runs before the pull, and neither step catches errors, so a failed push skips
        // the pull and the exception reaches the caller.
        syncLocalToRemote(bookId)
        syncRemoteToLocal(bookId)
    }

    internal suspend fun syncLocalToRemote(bookId: Long) {
        val localBookmarks = localGateway.getAllBookmarks(bookId)
        remoteGateway.syncBookmarks(bookId, localBookmarks)
    }

    internal suspend fun syncRemoteToLocal(bookId: Long) {
        val remoteBookmarks = remoteGateway.getAllBookmarks(bookId)
        localGateway.syncBookmarks(bookId, remoteBookmarks)
    }

}
