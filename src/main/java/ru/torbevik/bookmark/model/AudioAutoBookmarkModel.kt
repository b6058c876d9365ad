/*
 * Audio bookmark model that adds a playback position and a file number to the shared Bookmark2
 * fields, and extends equality and hashing to cover them.
 */
package ru.torbevik.bookmark.model

import java.util.Date

class AudioAutoBookmarkModel(
    bookId: Long,
    serverBookmarkedAt: Date? = null,
    version: Long?,
    deviceName: String?,
    serverTimeNow: Date? = null,
    bookmarkedAt: Date,
    resourceUri: String,
    val position: Long,
    val file: Long
) : Bookmark2(
    bookId,
    version,
    deviceName,
    serverBookmarkedAt,
    serverTimeNow,
    bookmarkedAt,
    resourceUri
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioAutoBookmarkModel) return false
        // The base fields must match first, so two models at the same position but with different
        // versions are unequal.
        if (!super.equals(other)) return false

        if (position != other.position) return false
        if (file != other.file) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + file.hashCode()
        return result
    }

    /**
     * Prints only bookId, position and file, not the multi-line base toString.
     */
    override fun toString(): String {
        return "AudioAutoBookmarkModel(bookId=${bookId}, position=$position, file=$file)"
    }
}
