/*
 * Loads a book and the series it belongs to from a content provider. loadBookInfo reads the first
 * row matching the book id, then fills its series list through loadBookSeries. loadBookSeries
 * walks the book's link rows and looks up each series with findSeries, giving it the order stored
 * on the link. Each cursor is closed by use, and a missing or empty result gives null or an empty
 * list.
 */
package ru.torbevik.data3

import android.content.Context
import android.net.Uri
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Series
import ru.torbevik.net.model.readBookInfo
import ru.torbevik.net.model.readSeries

class BookInfoLoader(context: Context) : BaseRepository(context) {
    private fun findSeries(seriesId: Long): Series? {
        val uri = MybookDatabaseProvider.buildTableUri("series")
        val selection = "series._id=?"
        val selectionArgs = arrayOf(seriesId.toString())
        with(context) {
            contentResolver.query(uri, null, selection, selectionArgs, null)
        }.use { cursor ->
            if (cursor != null && cursor.moveToFirst() && cursor.count > 0) {
                // Only the first matching row is read; a null cursor or no match falls through to
                // null.
                return cursor.readSeries()
            }
        }

        return null
    }

    fun loadBookInfo(bookId: Long): BookInfo? {
        val uri = MybookDatabaseProvider.buildTableUri("book_info_query")
        val selection = "book_info._id=?"
        val selectionArgs = arrayOf(bookId.toString())
        with(context) {
            contentResolver.query(uri, null, selection, selectionArgs, null)
        }.use { cursor ->
            if (cursor != null && cursor.moveToFirst() && cursor.count > 0) {
                with(cursor.readBookInfo()) {
                    // Fills series with further queries: one for the link rows, plus one per link
                    // row.
                    series = loadBookSeries(bookId)
                    return this
                }
            }
        }

        return null
    }

    fun loadBookSeries(bookId: Long): List<Series> {
        val list = ArrayList<Series>()
        val uri = MybookDatabaseProvider.buildTableUri("book_series")
        val selection = "book_series.book_series_book_id=?"
        val selectionArgs = arrayOf(bookId.toString())
        with(context) {
            contentResolver.query(uri, null, selection, selectionArgs, null)
        }.use { cursor ->
            if (cursor != null) {
                // Rewinds to before the first row so that moveToNext visits every row, starting
                // with the first.
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val serieId = cursor.getLong(cursor.getColumnIndex("book_series_series_id"))
                    val serieOrder = cursor.getInt(cursor.getColumnIndex("book_series_series_order"))
                    val serie = findSeries(serieId)
                    if (serie != null) {
                        // The order comes from the link row, not the series row. Links whose
                        // series row is missing are skipped.
                        list.add(serie.copy(order = serieOrder))
                    }
                }
            }
        }

        return list
    }
}
