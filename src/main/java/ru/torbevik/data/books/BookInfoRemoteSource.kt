/*
 * Loads one book by id as a suspend call: the Rx request is awaited, and the response becomes a
 * BookInfo through parseToBookInfo.
 */
package ru.torbevik.data.books

import io.reactivex.exceptions.CompositeException
import kotlinx.coroutines.rx2.await
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.parseToBookInfo

class BookInfoRemoteSource(
    private val api: MyBookApi
) {

    /**
     * Any request error is rethrown wrapped with the breadcrumb, so the failure shows both the
     * network cause and the calling site.
     */
    suspend fun getBook(id: Long): BookInfo {
        // Created before the request so that errors carry the caller's stack
        val breadcrumbException = BreadcrumbException()
        // Throwing inside onErrorResumeNext makes the stream fail with an error carrying that
        // exception, so await rethrows it to the caller; parseToBookInfo runs only on success.
        return api.getBookInfoById(id)
            .onErrorResumeNext { error ->
                throw CompositeException(error, breadcrumbException)
            }
            .await()
            .parseToBookInfo()
    }
}
