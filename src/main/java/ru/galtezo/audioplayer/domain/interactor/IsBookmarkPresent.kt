/*
 * Reports whether the local bookmark gateway returns any bookmarks from getBookmarksInRange for
 * this book, file and position.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.galtezo.audioplayer.storage.PlayerBookmarkLocalGateway

class IsBookmarkPresent(
    private val playerBookmarkLocalGateway: PlayerBookmarkLocalGateway,
) {

    suspend operator fun invoke(
        bookId: Long,
        fileId: Long,
        position: Long
    ): Boolean =
        playerBookmarkLocalGateway.getBookmarksInRange(bookId, fileId, position)
            .isNotEmpty()

}
