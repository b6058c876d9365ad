/*
 * Fetches a page of the user's expiring books from the API, stores it locally and returns it. If
 * the request throws, the first page is served from the local database instead and a later page
 * comes back empty. The Rx method runs the same work on the IO dispatcher as a Single.
 */
package ru.torbevik.data.userbooks.expires

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.MetaData

class GetExpireSoonUserBooksUseCase(
    private val api: MyBookApi,
    private val repository: ExpireSoonBooksRepository
) {

    suspend fun loadUserbooksExpireSoon(url: String?, limit: Int, filter: String?) : Envelope<Book> {
        try {
            // A null url, or a url request that yields null, falls through to the first-page
            // request with limit and filter.
            val userBooks = if (url != null) {
                api.getUserBooksByUrl(url.substringAfter("/api/bookuserlist/")).await()
            } else {
                null
            } ?: api.getUserBooks(
                null,
                1,
                1,
                limit,
                filter
            ).await()

            repository.storeBooks(userBooks.objects)
            return userBooks
        } catch (ex: Exception) {
            // fall back to the locally stored books
        }
        val books = if (url.isNullOrEmpty()) {
                repository.loadExpireSoonBooks(filter)
            } else emptyList()

        return Envelope(MetaData(), books)
    }

    fun loadUserbooksExpireSoonRx(url: String?, limit: Int, filter: String?) : Single<Envelope<Book>> {
        return rxSingle(Dispatchers.IO) {
            loadUserbooksExpireSoon(url, limit, filter)
        }
    }

}
