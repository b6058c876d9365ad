/*
 * Adds a bookmark to the local gateway after IsBookmarkPresent confirms that none exists for the
 * same book, file and position.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.torbevik.result.BooleanUtils
import ru.galtezo.audioplayer.data.exception.BookmarkAlreadyPresentException
import ru.galtezo.audioplayer.storage.PlayerBookmarkLocalGateway

class SaveBookmark(
    private val isBookmarkPresent: IsBookmarkPresent,
    private val playerBookmarkLocalGateway: PlayerBookmarkLocalGateway
) {

    suspend operator fun invoke(
        bookId: Long,
        fileId: Long,
        mediaId: String,
        position: Long
    ) {
        // Throws BookmarkAlreadyPresentException when a bookmark is already found, so addBookmark
        // on the next line is never reached in that case.
        BooleanUtils.throwUnless(
            !isBookmarkPresent(bookId, fileId, position),
            BookmarkAlreadyPresentException()
        )
        playerBookmarkLocalGateway.addBookmark(bookId, fileId, mediaId, position)
    }

}
