package ru.torbevik.common.database

import android.content.ContentValues

/**
 * A null value is stored as false.
 */
fun ContentValues.putBool(s: String, value: Boolean?) {
    put(s, value ?: false)
}

/**
 * Stored as 1 or 0, matching getBool, which treats any nonzero value as true.
 */
fun ContentValues.putBool(s: String, value: Boolean) {
    put(s, if (value) 1 else 0)
}
