/*
 * Maps a Rating to and from database rows, and both functions must use the same three rating_
 * column names.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns

fun Cursor.readRating(): Rating = Rating(
        votes = getInt(getColumnIndex("rating_votes")),
        scores = getInt(getColumnIndex("rating_scores")),
        rating = getFloat(getColumnIndex("rating_rating"))
)

fun Rating.toContentValues(id: Long) = ContentValues().apply {
    // Rating has no id of its own, so the caller supplies the row key.
    put(BaseColumns._ID, id)
    put("rating_votes", votes)
    put("rating_scores", scores)
    put("rating_rating", rating)
}
