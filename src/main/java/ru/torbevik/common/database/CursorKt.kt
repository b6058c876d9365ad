/*
 * Reads Cursor columns by name. getBool treats any nonzero int as true. The maybe readers throw
 * IllegalStateException when the column is absent and return null for SQL NULL. The getInt
 * overload that takes a default falls back to it instead of failing.
 */
package ru.torbevik.common.database

import android.database.Cursor

fun Cursor.getBool(index: Int): Boolean {
    return getInt(index) != 0
}

fun Cursor.getInt(columnName: String): Int {
    return getInt(getColumnIndex(columnName))
}

fun Cursor.getInt(columnName: String, default: Int): Int {
    val index = getColumnIndex(columnName)
    // A missing column yields index -1, so the default is returned.
    return if (index >= 0) getInt(index) else default
}

fun Cursor.getString(columnName: String): String {
    return getString(getColumnIndex(columnName))
}

fun Cursor.isEmpty() = !isNotEmpty

val Cursor.isNotEmpty: Boolean get() = count > 0

fun Cursor.maybeBool(columnName: String): Boolean? {
    val index = getColumnIndex(columnName)
    check(index != -1) {
        "index $index for column $columnName"
    }

    return if (isNull(index)) null else getBool(index)
}

fun Cursor.maybeString(columnName: String): String? {
    val index = getColumnIndex(columnName)
    check(index != -1) {
        "index $index for column $columnName"
    }

    return if (isNull(index)) null else getString(index)
}
