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

    private fun fetchUserBooksPage(api: MyBookApi, page: Int): Deferred<Envelope<Book>> {
        // Any negative page means no page parameter at all.
        val paginator = if (page > -1) page else null
        return api.getUserBooks(paginator, 0, 0, 100, null)
    }

    suspend fun getUserBooks(url: String?, page: Int) : String {

        val userBooksList = if (url != null) {
            api.getUserBooksByUrl(url.substringAfter("/api/")).await()
        } else {
            fetchUserBooksPage(api, page).await()
        }

        val booksToSync: List<Book> = userBooksList.objects
        val startWriteUserBooksMillis = System.currentTimeMillis()

        // Books are saved before stale ones are removed, so a book present in both stays stored.
        repository.storeBooks(booksToSync)

        repository.removeStaleBooks(page, booksToSync)

        timber.log.Timber.d("writeUserBooks(), time: " + (System.currentTimeMillis() - startWriteUserBooksMillis))

        // An empty string marks the last page, since meta.next is null there.
        return userBooksList.meta.next ?: ""
    }

    fun getUserBooksRx(url: String?, page: Int) : Single<String> {
        return rxSingle(Dispatchers.IO) {
            getUserBooks(url, page)
        }
    }

}
