/*
 * Builds new AudioAutoBookmarkModel copies that differ from the origin only in version and device
 * name, which is always set to Build.MODEL of the running device. bumpVersion and refresh both
 * pass the origin's version through nextVersion, so null becomes 0 and 4 becomes 5, while
 * withVersion takes the caller's value, null included. Position, file, resource and every
 * timestamp, bookmarkedAt too, carry over unchanged.
 */
package ru.torbevik.bookmark.model

import android.os.Build

class AudioAutoBookmarkUpdater : BookmarkUpdater<AudioAutoBookmarkModel> {

    override fun bumpVersion(origin: AudioAutoBookmarkModel): AudioAutoBookmarkModel {
        return AudioAutoBookmarkModel(
            origin.bookId,
            origin.serverBookmarkedAt,
            origin.nextVersion(origin.version),
            Build.MODEL,
            origin.serverTimeNow,
            origin.bookmarkedAt,
            origin.resourceUri,
            origin.position,
            origin.file
        )
    }

    override fun withVersion(origin: AudioAutoBookmarkModel, version: Long?): AudioAutoBookmarkModel {
        return AudioAutoBookmarkModel(
            origin.bookId,
            origin.serverBookmarkedAt,
            version,
            Build.MODEL,
            origin.serverTimeNow,
            origin.bookmarkedAt,
            origin.resourceUri,
            origin.position,
            origin.file
        )
    }

    override fun refresh(origin: AudioAutoBookmarkModel): AudioAutoBookmarkModel {
        return AudioAutoBookmarkModel(
            origin.bookId,
            origin.serverBookmarkedAt,
            origin.nextVersion(origin.version),
            Build.MODEL,
            origin.serverTimeNow,
            origin.bookmarkedAt,
            origin.resourceUri,
            origin.position,
            origin.file
        )
    }
}
