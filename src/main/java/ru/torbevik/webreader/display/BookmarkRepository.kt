/*
 * Wraps the text-bookmark use cases, which Koin injects lazily, in Rx Singles for the reader and
 * logs calls with Timber. Every returned Single logs its error wrapped in an Exception and still
 * passes that error on to the subscriber.
 */
package ru.torbevik.webreader.display

import io.reactivex.Single

import org.koin.core.KoinComponent
import org.koin.core.inject

import ru.torbevik.bookmarks.text.usecase.DeleteTextBookmarkUseCase
import ru.torbevik.bookmarks.text.usecase.GetTextBookmarksUseCase
import ru.torbevik.bookmarks.text.usecase.SyncTextBookmarksUseCase
import ru.torbevik.net.model.Bookmark

import timber.log.Timber

class BookmarkRepository : KoinComponent {

    private val textBookmarksUseCase: GetTextBookmarksUseCase by inject()
    private val deleteBookmarkUseCase: DeleteTextBookmarkUseCase by inject()
    private val syncBookmarksUseCase: SyncTextBookmarksUseCase by inject()

    /** Returns local bookmarks for [bookInfoId]. */
    fun getLocalBookmarks(bookInfoId: Long): Single<List<Bookmark>> {
        Timber.d("local: book#%s", bookInfoId)
        return textBookmarksUseCase.getBookmarksRx(bookInfoId)
            .doOnError { Timber.e(Exception(it)) }
    }

    /** Syncs the bookmarks of [bookInfoId], then returns the local ones. */
    fun syncBookmarks(bookInfoId: Long): Single<List<Bookmark>> {
        // The local read starts only after the sync succeeds. A failed sync ends the Single with
        // that error and returns no local list.
        return syncBookmarksUseCase.syncRx(bookInfoId)
            .flatMap { textBookmarksUseCase.getBookmarksRx(bookInfoId) }
            .doOnError { Timber.e(Exception(it)) }
    }

    fun deleteBookmark(bookmark: Bookmark): Single<Bookmark> {
        Timber.d("deleteBookmark: %s", bookmark)
        // Whatever the use case emits is only logged, and the result is mapped back to the
        // bookmark that was passed in.
        return deleteBookmarkUseCase.deleteBookmarkRx(bookmark)
            .doOnSuccess { Timber.d("deleteBookmark: result=$it") }
            .map { bookmark }
            .doOnError { Timber.e(Exception(it)) }
    }
}
