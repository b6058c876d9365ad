/*
 * Records a new reading position in two places. It first stores a Position, including the preview
 * text, in the in-memory gateway. It then passes an XpathBookmark to the repository's
 * convertBookmark. The preview text goes only to the gateway, while the bookmark carries the
 * resource URI and the preview flag instead.
 */
package ru.torbevik.webreader

import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.forcealign.gateway.AudioBookmarkRepository
import ru.torbevik.webreader.CurrentReadingPositionGateway.Position
import ru.torbevik.webreader.book.BookType

class SaveTextBookCurrentReadingPositionUseCase(
    private val gateway: AudioBookmarkRepository<XpathBookmark>,
    private val currentReadingPositionGateway: CurrentReadingPositionGateway
) {

    private fun createReadingEntity(
        bookId: Long,
        bookType: BookType,
        bookPartId: String,
        bookPartResourceUri: String,
        nodePath: String,
        nodeCharsOffset: Int
    ): XpathBookmark {
        // For example, BookType.PREVIEW gives true as the second argument and any other type gives
        // false. An offset of 120 becomes 120L.
        return XpathBookmark.create(bookId, bookType == BookType.PREVIEW, nodePath, bookPartId, bookPartResourceUri, nodeCharsOffset.toLong())
    }

    suspend fun saveReadingPosition(
        bookId: Long,
        bookType: BookType,
        bookPartId: String,
        bookPartResourceUri: String,
        nodePath: String,
        nodeCharsOffset: Int,
        textPreview: String
    ) {
        // This is set before the suspend call, so the gateway keeps the new position even if
        // convertBookmark fails afterwards.
        currentReadingPositionGateway.set(Position(bookPartId, nodePath, nodeCharsOffset, textPreview))

        gateway.convertBookmark(createReadingEntity(bookId, bookType, bookPartId, bookPartResourceUri, nodePath, nodeCharsOffset))
    }
}
