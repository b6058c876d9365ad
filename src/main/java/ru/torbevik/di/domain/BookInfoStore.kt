/*
 * Reads book info through a BookInfoLoader and writes lists of BookInfo back, with each item
 * adding its database operations to one shared list.
 */
package ru.torbevik.di.domain

import android.content.ContentProviderOperation
import android.content.Context
import ru.torbevik.data3.BookInfoLoader
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.updateInDB

class BookInfoStore(
    private val context: Context,
    private val dbBookInfos: BookInfoLoader
) {

    fun getBookInfo(bookId: Long) = dbBookInfos.loadBookInfo(bookId)

    fun saveBookInfos(data: List<BookInfo>) {
        val array = ArrayList<ContentProviderOperation>()
        data.forEach { bookInfo ->
            bookInfo.updateInDB(context, array)
        }
        // The loop only collects operations; they are all applied here in one call, in the list's
        // order.
        MybookDatabaseHelper.applyBatch(context, array)
    }

}
