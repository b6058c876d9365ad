/*
 * Sends local user-book changes to the server in one request, then updates the local rows to
 * match. syncUserBooks loads all rows and turns rows with status 1 or 2 into create requests and
 * rows with status 3 into delete URIs. Server ids are written back and status 3 rows deleted only
 * when the response has no errors. syncUserBooksRx runs the same work as an RxJava Single on the
 * IO dispatcher. A thrown exception gives ERROR, while an error response is only logged and still
 * ends in SUCCESS.
 */
package ru.torbevik.data.userbooks.sync2

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.data.LoadStatus
import ru.torbevik.data.Resource
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.userbooks.AddUserBookRequest
import ru.torbevik.net.model.userbooks.ChangeUserBooksStatusesRequest
import timber.log.Timber

class UserBooksSyncUseCase(
    private val api: MyBookApi,
    private val repository: UserBooksLocalRepository
) {

    fun syncUserBooksRx(): Single<Resource<Any?>> = rxSingle(context = Dispatchers.IO) {
        return@rxSingle syncUserBooks()
    }

    suspend fun syncUserBooks(): Resource<Any?> {
        try {
            val changedBooks = repository.loadChangedBooks()
            val books = changedBooks.filterByStatus(2, 1)
            val deleted = changedBooks.filterByStatus(3)

            // An empty local table gives EMPTY before any request is built or sent.
            if (changedBooks.isEmpty()) return Resource(status = LoadStatus.EMPTY)

            val addedBooks: MutableList<AddUserBookRequest> = mutableListOf()
            val deletedBooks: MutableList<String> = mutableListOf()

            books.forEach { book -> addedBooks.add(buildAddRequest(book = book)) }
            deleted.forEach { book -> deletedBooks.add(book.resourceUri) }

            val request = ChangeUserBooksStatusesRequest(
                created = addedBooks,
                deleted = deletedBooks
            )

            val response = api.updateUserBooksStatuses(request).await()

            if (response.errors == null) {
                // Assumes created ids come back in the same order as the create requests, so the
                // i-th id belongs to the i-th book.
                applyServerIds(added = books, created = response.created.orEmpty())
                deleteBooks(deleted = deleted)
            } else {
                Timber.e(Exception("Sync failed: + ${response.errors}}"))
            }
        } catch (exception: Exception) {
            Timber.e(Exception(exception))
            return Resource(status = LoadStatus.ERROR)
        }

        return Resource(status = LoadStatus.SUCCESS)
    }

    private fun buildAddRequest(book: Book): AddUserBookRequest {
        // A book for which inList(3) holds is sent with reading list 3; any other is sent with 1.
        val status = if (book.inList(3)) {
            3
        } else {
            1
        }
        return AddUserBookRequest(readingList = status, bookResource = book.infoUri, source = "catalog")
    }

    private fun List<Book>.filterByStatus(vararg status: Int) = filter { book -> book.status.isStatusIn(*status) }

    /**
     * True when the receiver equals any of the given statuses; for example, 2 against (2, 1) is
     * found at index 0.
     */
    private fun Int.isStatusIn(vararg status: Int) = status.indexOfFirst { it == this } > -1

    private fun deleteBooks(deleted: List<Book>) {
        deleted.forEach { book ->
            if (book.status == 3) {
                repository.deleteBook(book = book)
            }
        }
    }

    private fun applyServerIds(added: List<Book>, created: List<String>) {
        added.forEachIndexed { i, book ->
            val serverId = if (i < created.size) parseServerId(created[i]) else 0L
            val rowStatus = book.status
            // Resetting to status 0 takes the row out of the (2, 1) filter, so a later sync does
            // not send it again.
            if (rowStatus == 1 || rowStatus == 2) {
                book.serverId = serverId
                book.status = 0
                repository.updateBook(book = book)
            }
        }
    }

    private fun parseServerId(serverId: String): Long = try {
        // Each run of non-digits becomes one space, so the last number wins: "/api/userbooks/42/"
        // becomes " 42 ", then "42". Input with no digits trims to an empty string, and toLong
        // then throws, which gives 0.
        val url = Regex("[^0-9]+").replace(serverId, " ")
        url.trim().split(" ").last().toLong()
    } catch (e: Exception) {
        Timber.e(Exception(e))
        0L
    }
}
