/*
 * Maps Bookset to and from database rows and picks which image to show. readBookset fills a
 * Bookset from the current cursor row. toContentValues writes the booksets_ columns with _id
 * always included. getBooksetBooksContentValuesList builds join rows, one per book, linking each
 * book to this bookset. Book and rubric lists are not part of the bookset row itself.
 */
@file:JvmName("BooksetExtKt")

package ru.torbevik.net.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor

import ru.torbevik.R
import ru.torbevik.common.database.putBool

/**
 * Returns null when books is null. Null entries are skipped, so three books with one null give two
 * rows, each pairing this bookset's id with a book's id.
 */
fun Bookset.getBooksetBooksContentValuesList(): List<ContentValues>? {
    books?.let { it ->
        val list = ArrayList<ContentValues>(it.size)
        for (it2 in it) {
            it2?.let {
                val cv = ContentValues()
                cv.put("booksets_books_bookset_id", this.id)
                cv.put("booksets_books_books_id", it.id)
                list.add(cv)
            }
        }
        return list
    }

    return null
}

/**
 * Falls back to whichever of picture and preview is non-null. With both set, devices where
 * seven_inch_or_less is true get preview and others get picture.
 */
fun Bookset.getImage(context: Context): String {
    if (picture == null)
        return preview
    if (preview == null)
        return picture

    return if(context.resources.getBoolean(R.bool.seven_inch_or_less)) preview else picture
}

fun Cursor.readBookset() = Bookset().apply {
    id = getLong(getColumnIndex("_id"))
    absoluteUrl = getString(getColumnIndex("booksets_absolute_url"))
    activeBookCount = getInt(getColumnIndex("booksets_active_book_count"))
    date = getString(getColumnIndex("booksets_date"))
    description = getString(getColumnIndex("booksets_description"))
    shortDescription = getString(getColumnIndex("booksets_short_description"))
    name = getString(getColumnIndex("booksets_name"))
    picture = getString(getColumnIndex("booksets_picture"))
    preview = getString(getColumnIndex("booksets_preview"))
    publishDate = getString(getColumnIndex("booksets_publish_date"))
    resourceUri = getString(getColumnIndex("booksets_resource_uri"))
    slug = getString(getColumnIndex("booksets_slug"))
    isRecommended = getString(getColumnIndex("booksets_is_recommended"))
    // A missing column and a NULL value both end as false through the elvis operator, and any
    // non-zero int is true.
    isAuthored = getColumnIndex("booksets_is_authored").let { if (it < 0 || isNull(it)) null else getInt(it) != 0 } ?: false
    // Books and rubrics are not stored in this row, so the lists start empty rather than null.
    books = ArrayList<BookInfo?>()
    rubrics = ArrayList<Rubric?>()
}

fun Bookset.toContentValues(): ContentValues {
    val cv = ContentValues()
    cv.put("_id", id)
    cv.put("booksets_absolute_url", absoluteUrl)
    cv.put("booksets_active_book_count", activeBookCount)
    // Date, description and isRecommended are put only when non-null, so an update leaves their
    // stored values in place instead of clearing them.
    date?.let{
        cv.put("booksets_date", date)
    }
    description?.let{
        cv.put("booksets_description", description)
    }
    cv.put("booksets_short_description", shortDescription)
    cv.put("booksets_name", name)
    cv.put("booksets_picture", picture)
    cv.put("booksets_preview", preview)
    cv.put("booksets_publish_date", publishDate)
    cv.put("booksets_resource_uri", resourceUri)
    cv.put("booksets_slug", slug)
    isRecommended?.let{
        cv.put("booksets_is_recommended", isRecommended)
    }
    cv.putBool("booksets_is_authored", isAuthored)
    return cv
}
