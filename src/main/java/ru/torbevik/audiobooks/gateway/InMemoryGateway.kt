/*
 * Declares a plain, non-suspending cache of audiobooks looked up by a Long key.
 */
package ru.torbevik.audiobooks.gateway

import ru.galtezo.audioplayer.data.model.Audiobook

interface InMemoryGateway {

    fun getBook(sessionId: Long): Audiobook?

    fun saveBook(book: Audiobook)
}
