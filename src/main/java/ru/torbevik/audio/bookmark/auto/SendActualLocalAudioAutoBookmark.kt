/*
 * Uploads the book's locally stored auto bookmark, and throws IllegalStateException when none
 * exists.
 */
package ru.torbevik.audio.bookmark.auto

class SendActualLocalAudioAutoBookmark(
    private val audioAutoBookmarksManager: AudioAutoBookmarksManager
) {

    suspend operator fun invoke(bookId: Long) {
        val localBookmark = audioAutoBookmarksManager.loadLocalBookmark(bookId)
        checkNotNull(localBookmark) { "Local bookmark is null" }
        audioAutoBookmarksManager.sendBookmark(localBookmark)
    }
}
