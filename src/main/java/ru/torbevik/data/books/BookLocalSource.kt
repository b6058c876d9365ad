/*
 * Saves a BookInfo to the local book database on the IO dispatcher. updateInDB fills a list of
 * content-provider operations, which are applied in one batch, and then observers of the two query
 * URIs are notified so screens that read book data can reload.
 */
package ru.torbevik.data.books

import android.content.ContentProviderOperation
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.updateInDB

class BookLocalSource(
    private val context: Context
) {

    suspend fun saveBook(bookInfo: BookInfo) {
        withContext(Dispatchers.IO) {
            val ops = arrayListOf<ContentProviderOperation>()
            bookInfo.updateInDB(context, ops)
            MybookDatabaseHelper.applyBatch(context, ops)

            // The notifications are sent only after applyBatch returns, so observers hear of the
            // change once the batch call has finished.
            context.contentResolver.notifyChange(
                MybookDatabaseProvider.newUriBuilder().apply { appendPath("book_info_query") }.build(), null
            )
            context.contentResolver.notifyChange(
                MybookDatabaseProvider.newUriBuilder().apply { appendPath("book_query") }.build(), null
            )
        }
    }
}
