/*
 * Use case that removes one audio bookmark by id by passing the call straight to the local
 * bookmark gateway.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.galtezo.audioplayer.storage.PlayerBookmarkLocalGateway

class DeleteBookmark(
    private val playerBookmarkLocalGateway: PlayerBookmarkLocalGateway
) {

    suspend operator fun invoke(bookmarkId: Long) {
        playerBookmarkLocalGateway.deleteBookmark(bookmarkId)
    }
}
