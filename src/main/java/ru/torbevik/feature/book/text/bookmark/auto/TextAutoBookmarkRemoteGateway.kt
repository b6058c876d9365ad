/*
 * Talks to the server API for a book's text auto-bookmark. It awaits each network call and maps
 * the response with toTextAutoBookmarkModel.
 */
package ru.torbevik.feature.book.text.bookmark.auto

import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.data.mapper.toRequestBody
import ru.torbevik.data.mapper.toTextAutoBookmarkModel
import ru.torbevik.forcealign.gateway.TextBookmarkSource
import ru.torbevik.net.MyBookApi

/**
 * Реализация шлюза для работы с удалённым хранилищем закладок
 */
class TextAutoBookmarkRemoteGateway(
    private val api: MyBookApi
) : TextBookmarkSource<XpathBookmark> {

    override suspend fun getBookmark(bookId: Long): XpathBookmark =
        api.getTextAutoBookmark(bookId).await().toTextAutoBookmarkModel()

    /**
     * Returns the server's reply mapped to a model, not the passed-in bookmark. Any exception from
     * await reaches the caller uncaught.
     */
    override suspend fun convertBookmark(bookmark: XpathBookmark): XpathBookmark =
        api.sendTextAutoBookmark(bookmark.toRequestBody())
            .await()
            .toTextAutoBookmarkModel()
}
