package ru.torbevik.data

import android.content.Context
import kotlinx.coroutines.m3.b
import kotlinx.coroutines.m3.c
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
        val bookFromDb = listenBookWithInfo(MyBookApplication.getStorIO(), bookId)
            .c()
            .e()
        val fromCache = bookFromDb?.bookInfo

        if (fromCache != null) {
            return fromCache
        }
        // Blocks on the network single until it returns, inside this suspend call.
        return loadBookInfo(context, bookId).b()
    }
}
