/*
 * Reads a book's bookmarks from local storage only and drops those with status "deleted", so
 * entries whose server removal failed stay hidden. getBookmarksRx exposes this as an RxJava Single
 * on the IO dispatcher.
 */
package ru.torbevik.bookmarks.text.usecase

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.bookmarks.data.BookmarksGateway
import ru.torbevik.net.model.Bookmark

class GetTextBookmarksUseCase(
    private val localGateway: BookmarksGateway
) {
    fun getBookmarksRx(bookId: Long): Single<List<Bookmark>> = rxSingle(Dispatchers.IO) { getBookmarks(bookId) }

    suspend fun getBookmarks(bookId: Long): List<Bookmark> =
        localGateway.getAllBookmarks(bookId).filter { it.status != "deleted" }
}
