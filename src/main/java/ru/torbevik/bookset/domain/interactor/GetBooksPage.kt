/*
 * Fetches one page of a bookset's books from the API, ten per page starting at the given offset,
 * suspending until the response arrives.
 */
package ru.torbevik.bookset.domain.interactor

import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.booksets.BookShortResource

class GetBooksPage(private val api: MyBookApi) {

    suspend operator fun invoke(booksetId: Long, offset: Int): Envelope<BookShortResource> {
        return api.getBooksetBooks(booksetId, 10, offset).await()
    }

}
