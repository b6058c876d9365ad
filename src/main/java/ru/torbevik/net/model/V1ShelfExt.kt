/*
 * Maps V1Shelf to and from its table row, converting dates between API and database formats
 * through BaseRepository, and turns the shelf's books into rows for the book-shelf table.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor
import ru.torbevik.data3.BaseRepository

fun Cursor.readV1Shelf(): V1Shelf {
    return V1Shelf().apply {
        id = getLong(getColumnIndex("_id"))
        resourceUri = getString(getColumnIndex("shelves_resource_uri"))
        createdAt = BaseRepository.convertDbToApi(getString(getColumnIndex("shelves_created_at")))
        changedAt = BaseRepository.convertDbToApi(getString(getColumnIndex("shelves_changed_at")))
        name = getString(getColumnIndex("shelves_name"))
        status = getInt(getColumnIndex("shelves_status"))
    }
}

fun V1Shelf.toContentValues(): ContentValues {
    return ContentValues().apply {
        // An id of 0 means the shelf has no row yet, so _id is left out for the database to
        // assign.
        if (id != 0L) {
            put("_id", id)
        }
        put("shelves_resource_uri", resourceUri)
        put("shelves_created_at", BaseRepository.convertApiToDb(createdAt))
        put("shelves_changed_at", BaseRepository.convertApiToDb(changedAt))
        put("shelves_name", name)
        put("shelves_status", status)
    }
}

fun V1Shelf.getShelvesBooksContentValuesList(): List<ContentValues>? {
    // Returns null when shelvesBooks is null; an empty list gives an empty list.
    return shelvesBooks?.let { it ->
        it.map { shelvesBook ->
            shelvesBook.also { _shelvesBook ->
                if (_shelvesBook.shelf == null) {
                    // Books without a shelf get this one attached, because their toContentValues
                    // reads shelf.id; this changes the list's own items.
                    _shelvesBook.shelf = this@getShelvesBooksContentValuesList
                }
            }
        }.map {
            it.toContentValues()
        }
    }
}
