/*
 * Declares the network source, which yields raw BookInfo, never null, rather than an Audiobook.
 */
package ru.torbevik.audiobooks.gateway

import ru.torbevik.net.model.BookInfo

interface RemoteGateway {
    suspend fun getBook(bookId: Long): BookInfo
}
