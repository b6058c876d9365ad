/*
 * Deletes a user's book on the server and, once the server confirms the deletion or reports the
 * book gone, removes its local record and files through UserBooksGateway.
 */
package ru.torbevik.data.userbooks

import u.a.a.a.logging.AppLogger
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Book
import ru.torbevik.util.network.ApiException

class DeleteUserBookUseCase(
    private val api: MyBookApi,
    private val userBooksGateway: UserBooksGateway,
) {

    suspend fun removeUserBook(book: Book) {
        AppLogger.log("removeBookNet: start for ${book.info()}")
        val deleteRequest = api.deleteUserBook(book.serverId)
        val response = deleteRequest.await()
        // A 404 is handled like success: the book counts as already deleted, so the local data is
        // still removed. Any other failure throws ApiException with the error body text, which may
        // be null, and leaves the local data as it was.
        if ( response.isSuccessful ) {
            AppLogger.log("removeBookNet: ok for ${book.info()}")
            userBooksGateway.removeBook(book.bookInfoId)
        } else if ( response.code() == 404 ) {
            AppLogger.log("removeBookNet: book already deleted ${book.info()}")
            userBooksGateway.removeBook(book.bookInfoId)
        } else {
            throw ApiException(response.errorBody()?.string())
        }
    }

}
