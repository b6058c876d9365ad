/*
 * Moves reading statistics between database rows and the ReadingStatistic model. A cursor row is
 * read into the model, and the model is written back as ContentValues under the same four column
 * names.
 */
package ru.torbevik.data.mapper

import android.content.ContentValues
import android.database.Cursor
import ru.torbevik.net.model.ReadingStatistic

class ReadingStatisticMapper {

    private fun getColumnIndex(cursor: Cursor, columnName: String) = cursor.getColumnIndex(columnName)

    /**
     * Reads the cursor's current row, so the caller must have positioned it. Every one of the four
     * columns must be in the query's projection.
     */
    fun toReadingStatistic(cursor: Cursor) = ReadingStatistic().apply {
        bytes = cursor.getInt(getColumnIndex(cursor, "bytes"))
        time = cursor.getInt(getColumnIndex(cursor, "time"))
        bookId = cursor.getInt(getColumnIndex(cursor, "book_id"))
        sessions = cursor.getInt(getColumnIndex(cursor, "sessions"))
    }

    fun toContentValues(readingStatistic: ReadingStatistic) = ContentValues().apply {
        put("bytes", readingStatistic.bytes)
        put("time", readingStatistic.time)
        put("sessions", readingStatistic.sessions)
        put("book_id", readingStatistic.bookId)
    }
}
