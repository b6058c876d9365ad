/*
 * Syncs one page of the user's books, fetched by next-page url or as a first page of up to 100
 * books. It saves that page locally, and when the first page is the whole list it deletes synced
 * local books the page lacks. The returned string is the next-page url, or empty when none
 * remains, so callers repeat until it is empty.
 */
package ru.torbevik.data.userbooks.sync

import io.reactivex.Single
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.Envelope

class GetUserBooksUseCase(
    private val api: MyBookApi,
    private val repository: UserBooksSyncRepository
) {

    private fun fetchUserBooksPage(api: MyBookApi, readingList: Int): Deferred<Envelope<Book>> {
        // Any negative reading list means no readinglist parameter at all.
        val readingListFilter = if (readingList > -1) readingList else null
        return api.getUserBooks(readingListFilter, 0, 0, 100, null)
    }

    suspend fun getUserBooks(url: String?, readingList: Int) : String {

        val userBooksList = if (url != null) {
            // Only the part after "/api/" is passed to the request.
            api.getUserBooksByUrl(url.substringAfter("/api/")).await()
        } else {
            fetchUserBooksPage(api, readingList).await()
        }

        val booksToSync: List<Book> = userBooksList.objects
        // The logged time covers storing and stale-book removal only, not the network fetch.
        val startWriteUserBooksMillis = System.currentTimeMillis()

        repository.storeBooks(booksToSync)

        // Only a first page with no next one holds the whole list, so only then is a missing book stale.
        if (url == null && userBooksList.meta.next == null) repository.removeStaleBooks(readingList, booksToSync)

        timber.log.Timber.d("writeUserBooks(), time: " + (System.currentTimeMillis() - startWriteUserBooksMillis))

        return userBooksList.meta.next ?: ""
    }

    fun getUserBooksRx(url: String?, readingList: Int) : Single<String> {
        return rxSingle(Dispatchers.IO) {
            getUserBooks(url, readingList)
        }
    }

}
