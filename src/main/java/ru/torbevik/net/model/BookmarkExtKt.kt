/*
 * Converts Bookmark between a cursor row and ContentValues using the same column names in both
 * directions.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

fun Cursor.readBookmark() = Bookmark().apply {
    id = getLong(getColumnIndex("_id"))
    serverId = getLong(getColumnIndex("server_id"))
    createdAt = getString(getColumnIndex("created_at"))
    status = getString(getColumnIndex("status"))
    book = getString(getColumnIndex("book"))
    part = getString(getColumnIndex("part"))
    title = getString(getColumnIndex("title"))
    firstLine = getString(getColumnIndex("first_line"))
    xpath = getString(getColumnIndex("xpath"))
    offset = getLong(getColumnIndex("offset"))
}

/**
 * _id is read by readBookmark but never written here, so the row to update must be selected
 * separately, or an insert gets a new id.
 */
fun Bookmark.toContentValues() = ContentValues().apply {
    put("server_id", serverId)
    put("created_at", createdAt)
    put("status", status)
    put("book", book)
    put("part", part)
    put("title", title)
    put("first_line", firstLine)
    put("xpath", xpath)
    put("offset", offset)
}
