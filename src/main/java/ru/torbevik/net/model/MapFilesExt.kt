/*
 * Converts MapFiles to and from rows of a local table, with the Cursor reader and the
 * ContentValues writer using the same column names.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns

fun Cursor.readMapFiles(): MapFiles? {
    val id = getLong(getColumnIndex(BaseColumns._ID))
    // A row whose _ID is zero or negative yields null instead of a MapFiles object.
    if (id <= 0L) return null
    val url = getString(getColumnIndex("book_map_files_url"))
    val bookId = getLong(getColumnIndex("book_map_files_book_id"))
    val audiobookId = getLong(getColumnIndex("book_map_files_audiobook_id"))
    val updatedAt = getString(getColumnIndex("book_map_files_updated_at"))
    val savedAt = getString(getColumnIndex("book_map_files_saved_at"))
    return MapFiles(id, url, bookId, audiobookId, updatedAt, savedAt)
}

fun MapFiles.toContentValues(): ContentValues {
    return ContentValues().apply {
        put(BaseColumns._ID, id)
        put("book_map_files_url", url)
        put("book_map_files_book_id", bookId)
        put("book_map_files_audiobook_id", audiobookId)
        put("book_map_files_updated_at", updatedAt)
        // savedAt is put only when set, so a null leaves that column out of the values rather than
        // writing null.
        savedAt?.let { put("book_map_files_saved_at", it) }
    }
}
