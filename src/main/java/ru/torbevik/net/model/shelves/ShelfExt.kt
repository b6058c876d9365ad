package ru.torbevik.net.model.shelves

import android.content.ContentValues
import android.database.Cursor
import ru.torbevik.common.database.getIntByName
import ru.torbevik.common.database.getNullableBool
import ru.torbevik.common.database.getNullableString
import ru.torbevik.common.database.getStringByName
import ru.torbevik.common.database.putNullableBool

fun Cursor.readShelf(): Shelf {
    // Column names must match toContentValues; a null shelves_is_public becomes false here, so
    // null does not survive a round trip.
    return Shelf(
        getIntByName("_id"),
        getStringByName("shelves_resource_uri"),
        getStringByName("shelves_name"),
        getStringByName("shelves_created_at"),
        getStringByName("shelves_changed_at"),
        getNullableString("shelves_image"),
        getNullableString("shelves_description"),
        getNullableBool("shelves_is_public") ?: false,
        getIntByName("shelves_book_count")
    )
}

fun Shelf.toContentValues(): ContentValues {
    return ContentValues().apply {
        // The shelf id goes into _id, the column readShelf reads it back from.
        put("_id", id)
        put("shelves_resource_uri", resourceUri)
        put("shelves_name", name)
        put("shelves_created_at", createdAt)
        put("shelves_changed_at", changedAt)
        // image and description may be null; readShelf reads them back with getNullableString.
        put("shelves_image", image)
        put("shelves_description", description)
        put("shelves_book_count", bookCount)
        putNullableBool("shelves_is_public", isPublic)
    }
}
