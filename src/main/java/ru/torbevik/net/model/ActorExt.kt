/*
 * Maps Actor to and from database rows: toContentValues writes six columns and readActor reads the
 * same six names, so a stored actor reads back field for field.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

/**
 * Reads the cursor's current row, so the caller must move the cursor onto a row first.
 */
internal fun Cursor.readActor(): Actor = Actor().also {
    it.id = getLong(getColumnIndex("actor_id"))
    it.activeBookCount = getInt(getColumnIndex("actor_active_book_count"))
    it.resourceUri = getString(getColumnIndex("actor_resource_uri"))
    it.coverName = getString(getColumnIndex("author_cover_name"))
    it.slug = getString(getColumnIndex("actor_slug"))
    it.photo = getString(getColumnIndex("actor_photo"))
}

internal fun Actor.toContentValues() = ContentValues().also {
    it.put("actor_id", id)
    it.put("actor_active_book_count", activeBookCount)
    it.put("actor_resource_uri", resourceUri)
    it.put("author_cover_name", coverName)
    it.put("actor_slug", slug)
    it.put("actor_photo", photo)
}
