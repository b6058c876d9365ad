/*
 * Copies a Rubric to and from a row whose columns match the field names; unlike the review
 * mapping, _id is always written, even when it is 0.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

fun Cursor.readRubric(): Rubric {
    val rubric = Rubric()
    rubric.id = getLong(getColumnIndex("_id"))
    rubric.name = getString(getColumnIndex("name"))
    rubric.slug = getString(getColumnIndex("slug"))
    rubric.resourceUri = getString(getColumnIndex("resource_uri"))
    return rubric
}

fun Rubric.toContentValues(): ContentValues {
    val values = ContentValues()
    values.put("_id", id)
    values.put("name", name)
    values.put("slug", slug)
    values.put("resource_uri", resourceUri)
    return values
}
