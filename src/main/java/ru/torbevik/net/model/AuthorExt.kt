/*
 * Converts Author to and from database rows with author_-prefixed columns; both directions cover
 * eleven fields and leave isFavorite out.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

/**
 * Arguments are passed by position in constructor order, so reordering Author's parameters would
 * swap same-typed columns without an error; isFavorite takes its false default, so an author read
 * here is never marked favorite.
 */
internal fun Cursor.readAuthor(): Author = Author(
        getLong(getColumnIndex("author_id")),
        getString(getColumnIndex("author_genitive_full_name")),
        getString(getColumnIndex("author_first_name")),
        getString(getColumnIndex("author_last_name")),
        getInt(getColumnIndex("author_active_book_count")),
        getString(getColumnIndex("author_resource_uri")),
        getString(getColumnIndex("author_cover_name")),
        getString(getColumnIndex("author_absolute_url")),
        getString(getColumnIndex("author_photo")),
        getString(getColumnIndex("author_description")),
        getString(getColumnIndex("author_seo_description"))
)

/**
 * Puts the same eleven column names that readAuthor reads, so a stored author reads back unchanged
 * apart from isFavorite.
 */
internal fun Author.toContentValues(): ContentValues = ContentValues().also {
    it.put("author_id", id)
    it.put("author_genitive_full_name", genitiveFullName)
    it.put("author_first_name", firstName)
    it.put("author_last_name", lastName)
    it.put("author_active_book_count", activeBookCount)
    it.put("author_resource_uri", resourceUri)
    it.put("author_cover_name", coverName)
    it.put("author_absolute_url", absoluteUrl)
    it.put("author_photo", photo)
    it.put("author_description", description)
    it.put("author_seo_description", seoDescription)
}
