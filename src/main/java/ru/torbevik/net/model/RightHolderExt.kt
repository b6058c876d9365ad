/*
 * Maps a RightHolder to and from rightholder_* database columns, flattening its counters into two
 * stored counts and rebuilding a Counters object from them on read.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

fun Cursor.readRightHolder(): RightHolder {
    val rightHolder = RightHolder()
    rightHolder.id = getLong(getColumnIndex("rightholder_id"))
    rightHolder.resourceUri = getString(getColumnIndex("rightholder_resource_uri"))
    rightHolder.slug = getString(getColumnIndex("rightholder_slug"))
    rightHolder.photo = getString(getColumnIndex("rightholder_photo"))
    rightHolder.description = getString(getColumnIndex("rightholder_description"))
    rightHolder.name = getString(getColumnIndex("rightholder_name"))
    val countText = getInt(getColumnIndex("rightholder_count_text"))
    val countAudio = getInt(getColumnIndex("rightholder_count_audio"))
    // Only the text and audio counts are stored, so the third argument is derived as their sum,
    // e.g. 3 text and 2 audio give 5, and the fourth is fixed at -1.
    rightHolder.counters = Counters(countText, countAudio, countText + countAudio, -1)

    return rightHolder
}

fun RightHolder.toContentValues(): ContentValues {
    val values = ContentValues()
    values.put("rightholder_id", id)
    values.put("rightholder_resource_uri", resourceUri)
    values.put("rightholder_slug", slug)
    values.put("rightholder_photo", photo)
    values.put("rightholder_description", description)
    values.put("rightholder_name", name)
    // When counters is null, both count columns are written as null.
    values.put("rightholder_count_text", counters?.text)
    values.put("rightholder_count_audio", counters?.audio)

    return values
}
