/*
 * Fetches from the API the shelves holding the given book, passing limit through to the request,
 * and suspends until the Rx result arrives.
 */
package ru.torbevik.bookactions

import kotlinx.coroutines.rx2.await
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.shelves.Shelf

class GetBookShelves(
    private val api: MyBookApi
) {

    suspend fun getShelves(bookInfoId: Long, limit: Int): Envelope<Shelf> {
        return api.getShelvesWithBookId(bookInfoId, limit).await()
    }
}
