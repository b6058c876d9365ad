/*
 * Loads saved reader positions from the books_opened table through the application's content
 * resolver and rebuilds a ReadingState from each row. getReadingStates walks every row and hands
 * each one to readReadingState. readReadingState copies the plain columns and turns two Base64
 * text columns back into Java-serialized maps via deserialize.
 */
package ru.torbevik.net.model

import android.database.Cursor
import android.provider.BaseColumns
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import ru.torbevik.MyBookApplication
import ru.torbevik.gang018.model.helper.ReadingState
import ru.torbevik.gang018.utils.MybookDatabaseProvider

/**
 * Decodes Base64 text to bytes and reads one Java-serialized object. On any exception it prints
 * the stack trace and returns a plain Any instead of the expected map.
 */
private fun ReadingState.deserialize(str: String): Any {
    val result: Any

    try {
        val data = Base64.decode(str, Base64.DEFAULT)
        val ois = ObjectInputStream(ByteArrayInputStream(data))
        result = ois.readObject()
        ois.close()
    }
    catch (e: Exception) {
        e.printStackTrace()
        return Any()
    }

    return result
}

fun getReadingStates(): List<ReadingState> {
    val result = ArrayList<ReadingState>()

    // If the provider returns no cursor, the result is an empty list, and the query asks for all
    // columns and all rows.
    val cursor = MyBookApplication.getInstance().contentResolver.query(MybookDatabaseProvider.buildTableUri("books_opened"), null, null, null, null) ?: return result

    if (cursor.moveToFirst()) {
        do {
            result.add(cursor.readReadingState())
        }
        while (cursor.moveToNext())
    }
    cursor.close()

    return result
}

fun Cursor.readReadingState(): ReadingState = ReadingState().apply {
    setId(getLong(getColumnIndex(BaseColumns._ID)))
    // Orientation is not read from the row and is always set to 0.
    setOrientation(0)
    setCurrentPageInHTML(getInt(getColumnIndex("current_page_in_html")))
    setCurrentHtml(getInt(getColumnIndex("current_html_page")))
    setTimestamp(getLong(getColumnIndex("timestamp")))
    setPagesCountTotalByOrientation(deserialize(getString(getColumnIndex("pages_count_total_by_orientation"))) as HashMap<Int, Int>)
    setPagesCountBySpineByOrientation(deserialize(getString(getColumnIndex("pages_count_by_spine_by_orientation"))) as HashMap<Int, HashMap<Int, Int>>)
}
