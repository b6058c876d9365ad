/*
 * Boolean writers: the nullable overload turns null into false and stores it through put's Boolean
 * overload, while the non-null overload stores 1 or 0.
 */
package ru.torbevik.common.database

import android.content.ContentValues

fun ContentValues.putBool(key: String, value: Boolean?) {
    put(key, value ?: false)
}

fun ContentValues.putBool(key: String, value: Boolean) {
    put(key, if (value) 1 else 0)
}
