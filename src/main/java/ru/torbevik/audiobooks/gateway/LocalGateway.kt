/*
 * Declares the persistent store: reads yield a ready Audiobook or null, writes take the raw server
 * BookInfo.
 */
package ru.torbevik.audiobooks.gateway

import ru.torbevik.net.model.BookInfo
import ru.galtezo.audioplayer.data.model.Audiobook

interface LocalGateway {
    suspend fun getBook(sessionId: Long): Audiobook?

    suspend fun saveBook(bookInfoFromServer: BookInfo)
}
