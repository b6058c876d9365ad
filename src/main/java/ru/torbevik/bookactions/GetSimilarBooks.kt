/*
 * Fetches a book's similar books from the API and writes them to the local database on the IO
 * dispatcher before returning them. Each book adds its operations to one shared list through
 * updateInDB, and the whole list then goes to applyBatch. The caller therefore gets the response
 * only after the write finishes, and a failed write surfaces as an error.
 */
package ru.torbevik.bookactions

import android.content.ContentProviderOperation
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.SimilarBooks
import ru.torbevik.net.model.updateInDB

class GetSimilarBooks(
    private val context: Context,
    private val myBookApi: MyBookApi
) {

    suspend fun getSimilarBooks(bookId: Long): SimilarBooks {
        return myBookApi.getSimilarBooks(bookId).await().also { similarBooks ->
            withContext(Dispatchers.IO) {
                val operations = ArrayList<ContentProviderOperation>()
                for (similar in similarBooks.books) {
                    similar.updateInDB(context, operations)
                }
                MybookDatabaseHelper.applyBatch(context, operations)
            }
        }
    }
}
