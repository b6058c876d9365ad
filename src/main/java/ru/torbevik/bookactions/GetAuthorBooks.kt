/*
 * Fetches up to ten books by one author, optionally narrowed by type. It builds a BookFilter into
 * query parameters and suspends until the API call completes.
 */
package ru.torbevik.bookactions

import kotlinx.coroutines.rx2.await
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.gang018.utils.filter.toQueryMap
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.BookInfo

class GetAuthorBooks(private val api: MyBookApi) {
    suspend operator fun invoke(authorId: Long, type: String?): List<BookInfo> = api.getBooks(
        BookFilter.Builder().apply {
            withAuthorId(authorId)
            withLimit(10)
            withType(type)
        }.build().toQueryMap()
    ).await().objects
}
