/*
 * Maps Autobookmark to and from database rows, using the same six unprefixed column names in both
 * directions.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

/**
 * Reads the cursor's current row, so the caller must position the cursor first.
 */
internal fun Cursor.readAutobookmark(): Autobookmark = Autobookmark().also {
    it.book = getString(getColumnIndex("book"))
    it.part = getString(getColumnIndex("part"))
    it.xpath = getString(getColumnIndex("xpath"))
    it.offset = getLong(getColumnIndex("offset"))
    it.deviceName = getString(getColumnIndex("device_name"))
    it.time = getLong(getColumnIndex("time"))
}

internal fun Autobookmark.toContentValues(): ContentValues = ContentValues().also {
    it.put("book", book)
    it.put("part", part)
    it.put("xpath", xpath)
    it.put("offset", offset)
    it.put("device_name", deviceName)
    it.put("time", time)
}
