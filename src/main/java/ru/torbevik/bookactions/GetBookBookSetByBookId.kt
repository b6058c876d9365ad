/*
 * Loads the booksets that contain a book, trying the network first and the local content provider
 * second. A successful network load is marked authored when requested, then written to the
 * database and stamped in the bookset cache. Any failure while loading or saving returns null, and
 * the database is read instead. The database read chains cursor queries: booksets through the link
 * table, then link rows per bookset, then one book info per row.
 */
package ru.torbevik.bookactions

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.gang018.utils.cache.CacheManager
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.readBookInfo
import ru.torbevik.net.model.readBookset
import timber.log.Timber

class GetBookBookSetByBookId(
    private val context: Context,
    private val api: MyBookApi,
) {

    suspend operator fun invoke(
        bookId: Long,
        isAuthored: Boolean
    ): List<Bookset>? = withContext(Dispatchers.IO) {
        // A null from the network path, including one caused by a failed save, triggers the
        // database read. That read yields null only when the provider returns no cursor.
        loadBookSets(bookId, isAuthored)
            ?: getBookSetsFromDb(bookId, isAuthored)
    }

    private suspend fun loadBookSets(
        bookId: Long,
        isAuthored: Boolean
    ): List<Bookset>? = try {
        val booksets = api.getBooksets(
            if (isAuthored) 1 else 0,
            bookId,
            "short",
            5,
            10
        ).await().objects.also { booksets ->
            if (isAuthored) {
                booksets.forEach {
                    it.apply {
                        this.isAuthored = true
                    }
                }
            }
            saveBookSets(booksets)
        }
        booksets
    } catch (e: Throwable) {
        Timber.e(Exception(e))
        null
    }

    /**
     * The rows are written first, then the per-bookset timestamps, and last the collection
     * timestamp.
     */
    private suspend fun saveBookSets(list: List<Bookset>) = withContext(Dispatchers.IO) {
        MybookDatabaseHelper.BooksetsDao.saveBooksets(context, list)
        list.forEach {
            CacheManager.getInstance().booksets.setSubTimeNow(it.id)
        }
        CacheManager.getInstance().booksets.setTimeNow()
    }

    private fun getBookSetsFromDb(
        bookId: Long,
        isAuthored: Boolean
    ): List<Bookset>? = queryBooksets(
        bookId = bookId,
        isAuthored = isAuthored
    )?.apply {
        this.forEach { bookset ->
            // the book infos read here are not attached to the bookset
            queryBookInfosForBookset(bookset.id)
        }
    }

    /**
     * Reads only the first matching row; an empty cursor or a null cursor gives null.
     */
    private fun queryBookInfo(bookId: Long): BookInfo? = context
        .contentResolver
        .query(
            MybookDatabaseProvider.buildLimitedUri(
                "book_info_query",
                10
            ),
            null,
            "book_info._id=?",
            arrayOf(bookId.toString()),
            null
        )?.use { cursor ->
            cursor.takeIf { it.moveToFirst() }?.readBookInfo()
        }


    /**
     * Runs one extra book info query per link row, so a bookset with n linked books costs n+1
     * queries. Infos that are not found stay as null entries.
     */
    private fun queryBookInfosForBookset(bookId: Long): List<BookInfo?>? = context
        .contentResolver
        .query(
            MybookDatabaseProvider.buildLimitedUri(
                "booksets_books",
                5
            ),
            null,
            "booksets_books.booksets_books_bookset_id=?",
            arrayOf(bookId.toString()),
            null
        )?.use { cursor ->
            ArrayList<BookInfo?>(cursor.count).apply {
                if (cursor.moveToFirst()) {
                    // Stepping back before the first row lets the moveToNext loop visit every row,
                    // including the first. An empty cursor leaves the list empty.
                    cursor.moveToPrevious()
                    while (cursor.moveToNext()) {
                        add(queryBookInfo(cursor.getLong(cursor.getColumnIndex("booksets_books_books_id"))))
                    }
                }
            }
        }

    /**
     * Selects the booksets linked to the book through booksets_books whose authored flag matches.
     * The flag is bound as the string "1" or "0".
     */
    private fun queryBooksets(
        bookId: Long,
        isAuthored: Boolean
    ): List<Bookset>? = context
        .contentResolver
        .query(
            MybookDatabaseProvider.buildTableUri("booksets"),
            null,
            "booksets._id IN (SELECT booksets_books.booksets_books_bookset_id FROM booksets_books WHERE booksets_books_books_id=? AND booksets_is_authored=?)",
            arrayOf(bookId.toString(), "" + if (isAuthored) 1 else 0),
            null
        )
        ?.use { cursor ->
            ArrayList<Bookset>(cursor.count).apply {
                if (cursor.moveToFirst()) {
                    cursor.moveToPrevious()
                    while (cursor.moveToNext()) {
                        add(cursor.readBookset())
                    }
                }
            }
        }
}
