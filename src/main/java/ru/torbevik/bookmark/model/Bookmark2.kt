/*
 * Base for serializable, immutable book bookmarks that hold the book, resource, local and server
 * times, version and device. Subclasses call these equals and hashCode first and then add their
 * own fields. pickNewer decides between two copies by version and time.
 */
package ru.torbevik.bookmark.model

import java.io.Serializable
import java.util.Date

abstract class Bookmark2(
    val bookId: Long,
    val version: Long?,
    val deviceName: String?,
    val serverBookmarkedAt: Date?,
    val serverTimeNow: Date?,
    /**
     * Присваиваем время создания закладки.
     */
    val bookmarkedAt: Date,
    val resourceUri: String
) : Serializable {

    /**
     * Falls back to the local bookmarkedAt when no server time is known, so it is never null.
     */
    val effectiveServerBookmarkedAt: Date
        get() = serverBookmarkedAt ?: bookmarkedAt

    /**
     * Ignores the receiver's own version and works only on its argument: null yields 0, 7 yields
     * 8.
     */
    fun nextVersion(current: Long?): Long {
        return current?.let { it + 1 } ?: 0L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bookmark2) return false
        if (bookId != other.bookId) return false
        if (version != other.version) return false
        if (deviceName != other.deviceName) return false
        if (serverBookmarkedAt != other.serverBookmarkedAt) return false
        if (serverTimeNow != other.serverTimeNow) return false
        if (bookmarkedAt != other.bookmarkedAt) return false
        if (resourceUri != other.resourceUri) return false
        if (effectiveServerBookmarkedAt != other.effectiveServerBookmarkedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (deviceName?.hashCode() ?: 0)
        result = 31 * result + (serverBookmarkedAt?.hashCode() ?: 0)
        result = 31 * result + (serverTimeNow?.hashCode() ?: 0)
        result = 31 * result + bookmarkedAt.hashCode()
        result = 31 * result + resourceUri.hashCode()
        result = 31 * result + effectiveServerBookmarkedAt.hashCode()
        return result
    }

    /**
     * Prints one field per line and leaves out effectiveServerBookmarkedAt.
     */
    override fun toString(): String {
        return """
            bookId = [$bookId]
            version = [$version]
            deviceName = [$deviceName]
            serverBookmarkedAt = [$serverBookmarkedAt]
            serverTimeNow = [$serverTimeNow]
            bookmarkedAt = [$bookmarkedAt]
            resourceUri = [$resourceUri]
        """.trimIndent()
    }

    companion object {
        // Prefers c2 unless c1 has the higher version and c2 was not bookmarked after c1's server time.
        fun <T : Bookmark2?> pickNewer(c1: T, c2: T): T? {
            // A null c2 returns c1 unchanged, so the result is null only when both are null.
            return if (c2 == null) c1 else {
                // c1 wins only when both versions are set, c1's is higher, and c2 is not later.
                // For example, versions 5 against 3 with c2 bookmarked before c1's effective time
                // give c1, while equal versions give c2.
                if (c1 == null
                    || c1.version == null
                    || c2.version == null
                    || c1.version!! > c2.version!!
                            && c2.bookmarkedAt.after(c1.effectiveServerBookmarkedAt)
                    || c1.version!! < c2.version!!
                    || c1.version!! <= c2.version!!
                ) c2 else c1
            }
        }
    }
}
