/*
 * Converts an Annotation to and from one database row that also carries the citation's own
 * columns, read through readCitationMy and written through toContentValuesMy.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

fun Cursor.readUserCitation(): Annotation {
    return Annotation().apply {
        id = getLong(getColumnIndex("_id"))
        serverId = getLong(getColumnIndex("id"))
        comment = getString(getColumnIndex("comment"))
        createdAt = getString(getColumnIndex("created_at"))
        // Flags are stored as text; parseBoolean yields true only for "true", ignoring case, so
        // null reads as false.
        needDelete = java.lang.Boolean.parseBoolean(getString(getColumnIndex("need_delete")))
        needUpdate = java.lang.Boolean.parseBoolean(getString(getColumnIndex("need_update")))
        citation = readCitationMy()
    }
}

fun Annotation.toContentValues(): ContentValues {
    return ContentValues().apply {
        // Only the server id is written; the local _id read back is left for the database to
        // assign.
        put("id", serverId)
        put("comment", comment)
        put("created_at", createdAt)
        put("need_delete", needDelete.toString())
        put("need_update", needUpdate.toString())
        putAll(citation.toContentValuesMy())
    }
}
