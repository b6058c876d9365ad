/*
 * Turns the last stored reading position into a new text bookmark and creates it through
 * CreateTextBookmarkUseCase. A position must have been set in the gateway beforehand, or
 * createBookmark throws. saveBookmarkRx offers the same call as an Rx Single.
 */
package ru.torbevik.webreader

import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.bookmarks.text.usecase.CreateTextBookmarkUseCase
import ru.torbevik.net.model.Bookmark

class SaveCurrentReadingPositionAsBookmarkUseCase(
    private val createTextBookmarkUseCase: CreateTextBookmarkUseCase,
    private val currentReadingPositionGateway: CurrentReadingPositionGateway,
) {

    suspend fun createBookmark(bookId: Long, bookPartId: String, title: String): Bookmark {
        val readingPosition = currentReadingPositionGateway.get()
            ?: throw IllegalStateException("Current reading position is null")

        val bookmark = Bookmark.createNewBookmark(
            bookId,
            bookPartId,
            title,
            readingPosition.nodePath,
            readingPosition.nodeCharsOffset.toLong(),
            readingPosition.textPreview,
        )

        return createTextBookmarkUseCase.createBookmark(bookmark)
    }

    /**
     * rxSingle runs the suspend call on subscription and emits either the created bookmark or the
     * exception as an error.
     */
    fun saveBookmarkRx(bookId: Long, bookPartId: String, currentTitle: String) = rxSingle {
        createBookmark(bookId, bookPartId, currentTitle)
    }
}
