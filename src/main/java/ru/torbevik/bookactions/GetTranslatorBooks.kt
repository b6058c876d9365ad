/*
 * Fetches a translator's books of one type through the book API and turns the Rx call into a
 * suspending one.
 */
package ru.torbevik.bookactions

import kotlinx.coroutines.rx2.awaitFirst
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.gang018.utils.filter.toQueryMap
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Envelope

class GetTranslatorBooks(
    private val myBookApi: MyBookApi
) {

    suspend operator fun invoke(translatorId: Long, type: String): Envelope<BookInfo> {
        val filter = BookFilter.Builder()
            .withTranslatorId(translatorId)
            .withLimit(10)
            .withType(type)
            .build()

        // awaitFirst suspends until the first emission and throws if the stream fails or completes
        // without one.
        return myBookApi.getBooksByQuery(filter.toQueryMap()).awaitFirst()
    }

}
