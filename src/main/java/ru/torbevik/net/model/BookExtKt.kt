/*
 * Maps Book between database cursor rows and ContentValues. Dates are converted between database
 * and API formats through BaseRepository. Reading-list statuses are packed into one string column.
 * parseBook and readBook fill a Book from the current cursor row, and readBook also sets bookInfo.
 * toContentValues writes back the same books_ columns. packStatuses joins each status's
 * readinglist into a string, and unpackStatuses splits it back into one status per character.
 */
@file:JvmName("BookExtKt")

package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils

import ru.torbevik.data3.BaseRepository

fun Cursor.parseBook(): Book = Book().apply{
    // Uses books_id when the cursor has that column and otherwise falls back to _id, so rows from
    // queries without the prefixed id still parse.
    if (getColumnIndex("books_id") > -1) {
        id = getLong(getColumnIndex("books_id"))
    } else {
        id = getLong(getColumnIndex("_id"))
    }
    serverId = getLong(getColumnIndex("books_server_id"))
    resourceUri = getString(getColumnIndex("books_resource_uri"))
    createdAt = BaseRepository.convertDbToApi(getString(getColumnIndex("books_created_at")))
    changedAt = BaseRepository.convertDbToApi(getString(getColumnIndex("books_changed_at")))
    user = getString(getColumnIndex("books_user"))
    bookInfoId = getLong(getColumnIndex("books_book_info_id"))
    bookUserStatuses = unpackStatuses(getString(getColumnIndex("books_book_reading_list")))
    status = getInt(getColumnIndex("books_status"))
}

fun Cursor.readBook(): Book = Book().apply{
    id = getLong(getColumnIndex("books_id"))
    serverId = getLong(getColumnIndex("books_server_id"))
    resourceUri = getString(getColumnIndex("books_resource_uri"))
    createdAt = BaseRepository.convertDbToApi(getString(getColumnIndex("books_created_at")))
    changedAt = BaseRepository.convertDbToApi(getString(getColumnIndex("books_changed_at")))
    user = getString(getColumnIndex("books_user"))
    bookInfoId = getLong(getColumnIndex("books_book_info_id"))
    bookInfo = readBookInfo()
    bookUserStatuses = unpackStatuses(getString(getColumnIndex("books_book_reading_list")))
    status = getInt(getColumnIndex("books_status"))

}

fun Book.toContentValues() = ContentValues().apply {
    // A zero id is left out, so an insert lets the database assign _id.
    if (id != 0L) {
        put("_id", id)
    }
    put("books_server_id", serverId)
    put("books_resource_uri", resourceUri)
    put("books_created_at", BaseRepository.convertApiToDb(createdAt))
    put("books_changed_at", BaseRepository.convertApiToDb(changedAt))
    put("books_user", user)
    put("books_book_info_id", bookInfoId)
    put("books_book_reading_list", packStatuses(bookUserStatuses))
    put("books_status", status)
}

/**
 * Skips statuses whose readinglist is null, so readinglists 1, null, 3 give "13". A null list
 * gives an empty string, and a null element throws because of the !! operator.
 */
private fun packStatuses(bookUserStatuses: List<BookUserStatus?>?): String {
    var statuses = ""
    if (bookUserStatuses != null) {
        for (bookUserStatus in bookUserStatuses) {
            if (bookUserStatus!!.readinglist != null) {
                statuses += bookUserStatus.readinglist
            }
        }
    }
    return statuses
}

// Each character of the stored string is one reading-list code
private fun unpackStatuses(string: String): List<BookUserStatus?> {
    // Empty input gives an empty list. Otherwise each character is parsed as an Int, so "13" gives
    // statuses 1 and 3, and a non-digit character throws NumberFormatException.
    val list = ArrayList<BookUserStatus?>()
    if (TextUtils.isEmpty(string))
        return list
    for (i in 0..string.length - 1) {
        val b = ("" + string[i]).toInt()
        list.add(BookUserStatus(b))
    }
    return list
}
