package ru.torbevik.data

import android.content.Context
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import ru.torbevik.MyBookApplication
import ru.torbevik.data3.listenBookWithInfo
import ru.torbevik.net.loadBookInfo
import ru.torbevik.net.model.BookInfo

class BooksLocalGateway(private val context: Context) {

    /**
     * retrieves book info from database, if exists; otherwise, downloads book info from network and returns it
     */
    suspend fun getBookInfoById(bookId: Long): BookInfo? {
        // Database first; the network is hit only when no stored book info exists.
        val bookFromDb = MyBookApplication.getStorIO().listenBookWithInfo(bookId)
            .awaitFirst()
            .orNull()
        val fromCache = bookFromDb?.bookInfo

        if (fromCache != null) {
            return fromCache
        }
        // Blocks on the network single until it returns, inside this suspend call.
        return context.loadBookInfo(bookId).await()
    }
}
