/*
 * Maps a Series to and from a database row, using the same column names in both directions so that
 * a row written by toContentValues can be read back by readSeries. Each column is found by name
 * with getColumnIndex, so the order of columns in the cursor does not matter. The podcast flag
 * goes through the shared getBool and putBool helpers rather than a plain put.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import ru.torbevik.common.database.getBool
import ru.torbevik.common.database.putBool

fun Cursor.readSeries() = Series(
        getLong(getColumnIndex(BaseColumns._ID)),
        getString(getColumnIndex("name")),
        getString(getColumnIndex("slug")),
        getInt(getColumnIndex("active_book_count")),
        getString(getColumnIndex("absolute_url")),
        getString(getColumnIndex("resource_uri")),
        cover = getString(getColumnIndex("cover")),
        isPodcast = getBool(getColumnIndex("is_podcast"))
)

fun Series.toContentValues(): ContentValues = ContentValues().apply {
    put(BaseColumns._ID, id)
    put("name", name)
    put("slug", slug)
    put("active_book_count", bookCount)
    put("absolute_url", absoluteUrl)
    put("resource_uri", resourceUri)
    put("cover", cover)
    putBool("is_podcast", isPodcast)
}
