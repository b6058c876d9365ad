/*
 * Maps Citation objects to and from SQLite rows through Android Cursor and ContentValues, with a
 * full pair of mappers and a reduced "My" pair. The full pair also carries the id, creation time
 * and my_citation flag. The My pair leaves those out and builds the book column from bookId
 * through BookInfo.getResourceUri.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

/**
 * Each column is looked up by name, so the cursor must already sit on a row that has every column
 * read here.
 */
fun Cursor.readCitation() = Citation().apply {
    id = getLong(getColumnIndex("_id"))
    createdAt = getString(getColumnIndex("created_at"))
    bookUri = getString(getColumnIndex("book"))
    bookId = getLong(getColumnIndex("book_id"))
    part = getString(getColumnIndex("part"))
    ratingVotes = getInt(getColumnIndex("rating_votes"))
    text = getString(getColumnIndex("text"))
    resourceUri = getString(getColumnIndex("resource_uri"))
    endXpath = getString(getColumnIndex("end_xpath"))
    endOffset = getInt(getColumnIndex("end_offset"))
    startXpath = getString(getColumnIndex("start_xpath"))
    startOffset = getInt(getColumnIndex("start_offset"))
    // The flag is stored as an integer: only 1 gives true, and any other value, such as 0, gives
    // false.
    myCitation = getInt(getColumnIndex("my_citation")) == 1
}

fun Cursor.readCitationMy() = Citation().apply {
    part = getString(getColumnIndex("part"))
    ratingVotes = getInt(getColumnIndex("rating_votes"))
    text = getString(getColumnIndex("text"))
    endXpath = getString(getColumnIndex("end_xpath"))
    endOffset = getInt(getColumnIndex("end_offset"))
    startXpath = getString(getColumnIndex("start_xpath"))
    startOffset = getInt(getColumnIndex("start_offset"))
    // book_id is read as an int and widened to Long, and bookUri is then rebuilt from it instead
    // of read from a column.
    bookId = getInt(getColumnIndex("book_id")).toLong()
    bookUri = BookInfo.getResourceUri(bookId)
}

fun Citation.toContentValues() = ContentValues().apply {
    put("_id", id)
    put("book", bookUri)
    put("created_at", createdAt)
    put("book_id", bookId)
    put("part", part)
    put("rating_votes", ratingVotes)
    put("text", text)
    put("end_xpath", endXpath)
    put("end_offset", endOffset)
    put("start_xpath", startXpath)
    put("start_offset", startOffset)
    // Writes the Boolean as 1 or 0, which matches the == 1 test in readCitation.
    put("my_citation", if (myCitation) 1 else 0)
}

fun Citation.toContentValuesMy() = ContentValues().apply {
    put("book", BookInfo.getResourceUri(bookId))
    put("part", part)
    put("rating_votes", ratingVotes)
    put("text", text)
    put("end_xpath", endXpath)
    put("end_offset", endOffset)
    put("start_xpath", startXpath)
    put("start_offset", startOffset)
    put("book_id", bookId)
}
