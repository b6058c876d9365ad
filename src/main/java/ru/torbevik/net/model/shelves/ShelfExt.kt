/*
 * Maps a Shelf to and from database rows. readShelf builds a Shelf from the Cursor's current row,
 * and toContentValues writes the same shelves_ columns plus _id. Renaming a column on one side
 * only breaks the round trip.
 */
package ru.torbevik.net.model.shelves

import android.content.ContentValues
import android.database.Cursor
import ru.torbevik.common.database.getInt
import ru.torbevik.common.database.getString
import ru.torbevik.common.database.maybeBool
import ru.torbevik.common.database.maybeString
import ru.torbevik.common.database.putBool

fun Cursor.readShelf(): Shelf {
    return Shelf(
        getInt("_id"),
        getString("shelves_resource_uri"),
        getString("shelves_name"),
        getString("shelves_created_at"),
        getString("shelves_changed_at"),
        maybeString("shelves_image"),
        maybeString("shelves_description"),
        maybeBool("shelves_is_public") ?: false,
        getInt("shelves_book_count")
    )
}

fun Shelf.toContentValues(): ContentValues {
    return ContentValues().apply {
        put("_id", id)
        put("shelves_resource_uri", resourceUri)
        put("shelves_name", name)
        put("shelves_created_at", createdAt)
        put("shelves_changed_at", changedAt)
        put("shelves_image", image)
        put("shelves_description", description)
        put("shelves_book_count", bookCount)
        // isPublic goes through putBool, the helper paired with maybeBool in readShelf.
        putBool("shelves_is_public", isPublic)
    }
}
