/*
 * Converts reviews between database rows and Review objects, with a Gson round trip for the nested
 * user. The read functions copy each column and then parse the stored review_user JSON into
 * userNew. The write functions serialise userNew back into that same column. The My variants
 * differ only in also carrying review_need_sending, so rows read with one pair should be written
 * with the same pair.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns

import com.google.gson.Gson

import ru.torbevik.net.model.reviews.Review
import ru.torbevik.net.model.reviews.User

import app.logging.ErrorReporter

/**
 * Gson returns null for a null string, so a row with no stored user gives a null userNew rather
 * than an error.
 */
fun getUserFromJson(userJson: String?): User? {
    return Gson().fromJson(userJson, User::class.java)
}

fun Cursor.readReview(): Review {
    val review = Review()
    review.id = getLong(getColumnIndex(BaseColumns._ID))
    review.serverId = getLong(getColumnIndex("server_id"))
    review.bookinfoId = getLong(getColumnIndex("review_book"))
    review.bookRating = getFloat(getColumnIndex("review_book_rating"))
    review.comment = getString(getColumnIndex("review_comment"))
    review.ratingVotes = getInt(getColumnIndex("review_rating_votes"))
    review.resourceUri = getString(getColumnIndex("review_resource_uri"))
    review.submitDate = getString(getColumnIndex("review_submit_date"))
    review.user = getString(getColumnIndex("review_user"))
    // Malformed user JSON is reported and swallowed, leaving userNew unset, so one bad row still
    // yields a review instead of aborting the read.
    try {
        review.userNew = getUserFromJson(review.user)
    } catch (e: Exception) {
        ErrorReporter.report(Exception("Can't parse user from review", e))
    }

    return review
}

fun Cursor.readReviewMy(): Review {
    val review = Review()
    review.id = getLong(getColumnIndex(BaseColumns._ID))
    review.serverId = getLong(getColumnIndex("server_id"))
    review.bookinfoId = getLong(getColumnIndex("review_book"))
    review.bookRating = getFloat(getColumnIndex("review_book_rating"))
    review.comment = getString(getColumnIndex("review_comment"))
    review.ratingVotes = getInt(getColumnIndex("review_rating_votes"))
    review.resourceUri = getString(getColumnIndex("review_resource_uri"))
    review.submitDate = getString(getColumnIndex("review_submit_date"))
    review.user = getString(getColumnIndex("review_user"))
    // Only this reader picks up the pending-send flag; readReview leaves needSending as Review
    // sets it.
    review.needSending = getInt(getColumnIndex("review_need_sending"))
    try {
        review.userNew = getUserFromJson(review.user)
    } catch (e: Exception) {
        ErrorReporter.report(Exception("Can't parse user from review", e))
    }
    return review
}

fun Review.toContentValues(): ContentValues {
    val values = ContentValues()
    // An id of 0 marks a review that is not yet stored, so _ID is left out of the values instead
    // of writing 0.
    if (id != 0L) {
        values.put(BaseColumns._ID, id)
    }
    values.put("server_id", serverId)
    values.put("review_book", bookinfoId)
    values.put("review_book_rating", bookRating)
    values.put("review_comment", comment)
    values.put("review_rating_votes", ratingVotes)
    values.put("review_resource_uri", resourceUri)
    values.put("review_submit_date", submitDate)
    // The column is filled from userNew, not from the raw user string, so what gets stored is a
    // fresh serialisation of the parsed user.
    values.put("review_user", userToJson(userNew))

    return values
}

fun Review.toContentValuesMy(): ContentValues {
    val values = ContentValues()
    if (id != 0L) {
        values.put(BaseColumns._ID, id)
    }
    values.put("server_id", serverId)
    values.put("review_book", bookinfoId)
    values.put("review_book_rating", bookRating)
    values.put("review_comment", comment)
    values.put("review_rating_votes", ratingVotes)
    values.put("review_resource_uri", resourceUri)
    values.put("review_submit_date", submitDate)
    values.put("review_user", userToJson(userNew))
    values.put("review_need_sending", needSending)
    return values
}

/**
 * For a null user Gson writes the literal text null, so this column is given a string rather than
 * SQL NULL.
 */
fun userToJson(user: User?): String {
    return Gson().toJson(user)
}
