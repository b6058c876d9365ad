/*
 * Builds new XpathBookmark copies, keeping the book, resource, server times, enabled flag, xpath,
 * part and offset. Each copy gets Build.MODEL as its device name and the current time as
 * bookmarkedAt. pickNewer therefore judges the copy by when the update ran, not by when the
 * bookmark was first placed. bumpVersion and refresh both advance the version through nextVersion,
 * with null becoming 0, while withVersion sets the given value as is.
 */
package ru.torbevik.bookmark.model

import android.os.Build
import java.util.Date

class XpathBookmarkUpdater : BookmarkUpdater<XpathBookmark> {

    override fun bumpVersion(origin: XpathBookmark): XpathBookmark {
        return XpathBookmark(
            origin.bookId,
            origin.serverBookmarkedAt,
            origin.nextVersion(origin.version),
            Build.MODEL,
            origin.serverTimeNow,
            Date(),
            origin.resourceUri,
            origin.enabled,
            origin.xpath,
            origin.part,
            origin.offset
        )
    }

    override fun withVersion(origin: XpathBookmark, version: Long?): XpathBookmark {
        return XpathBookmark(
            origin.bookId,
            origin.serverBookmarkedAt,
            version,
            Build.MODEL,
            origin.serverTimeNow,
            Date(),
            origin.resourceUri,
            origin.enabled,
            origin.xpath,
            origin.part,
            origin.offset
        )
    }

    override fun refresh(origin: XpathBookmark): XpathBookmark {
        return XpathBookmark(
            origin.bookId,
            origin.serverBookmarkedAt,
            origin.nextVersion(origin.version),
            Build.MODEL,
            origin.serverTimeNow,
            Date(),
            origin.resourceUri,
            origin.enabled,
            origin.xpath,
            origin.part,
            origin.offset
        )
    }
}
