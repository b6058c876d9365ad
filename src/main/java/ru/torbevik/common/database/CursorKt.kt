package ru.torbevik.common.database

import android.database.Cursor

fun Cursor.getBool(index: Int): Boolean {
    return getInt(index) != 0
}

fun Cursor.getInt(s: String): Int {
    return getInt(getColumnIndex(s))
}

/**
 * Returns default when the column does not exist instead of reading index -1.
 */
fun Cursor.getInt(s: String, default: Int): Int {
    val index = getColumnIndex(s)
    return if (index >= 0) getInt(index) else default
}

fun Cursor.getString(s: String): String {
    return getString(getColumnIndex(s))
}

fun Cursor.isEmpty() = !isNotEmpty

val Cursor.isNotEmpty: Boolean get() = count > 0

/**
 * A missing column fails the check. SQL NULL gives null rather than false.
 */
fun Cursor.maybeBool(s: String): Boolean? {
    val index = getColumnIndex(s)
    check(index != -1) {
        "index $index for column $s"
    }

    return if (isNull(index)) null else getBool(index)
}

/**
 * A missing column fails the check. SQL NULL gives null.
 */
fun Cursor.maybeString(s: String): String? {
    val index = getColumnIndex(s)
    check(index != -1) {
        "index $index for column $s"
    }

    return if (isNull(index)) null else getString(index)
}
