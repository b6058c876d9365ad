/*
 * Turns a Tag into a book filter and maps a Tag to and from a cursor row whose columns are
 * prefixed with "tag_".
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import ru.torbevik.gang018.utils.filter.BookFilter

/**
 * Example: a tag with id 7 and a limit of 20 gives a filter for tag "7" that starts at offset 0
 * and returns at most 20 books.
 */
fun Tag.getUri(limit: Int): BookFilter {
    return BookFilter.Builder().run {
        withTag("$id")
        withOffset(0)
        withLimit(limit)
        build()
    }
}


/**
 * resourceUri is neither read here nor written by toContentValues, so it is null after a round
 * trip through the database.
 */
fun Cursor.readTag() = Tag().apply {
    id = getLong(getColumnIndex(BaseColumns._ID))
    activeBookCount = getInt(getColumnIndex("tag_active_book_count"))
    name = getString(getColumnIndex("tag_name"))
}

fun Tag.toContentValues(): ContentValues = ContentValues().apply {
    put(BaseColumns._ID, id)
    put("tag_active_book_count", activeBookCount)
    put("tag_name", name)
}
