/*
 * Maps UserAuth to and from database rows through the token and secret columns, which both
 * directions must name identically.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

fun Cursor.readUserAuth(): UserAuth {
    return UserAuth(
            token = getString(getColumnIndex("token")),
            secret = getString(getColumnIndex("secret"))
    )
}


fun UserAuth.toContentValues(): ContentValues {
    val values = ContentValues()
    values.put("secret", secret)
    values.put("token", token)
    return values
}
