/*
 * Contract for resolving a bookmark and for merging a local one with another through a callback.
 */
package ru.torbevik.bookmark2

import ru.torbevik.bookmark.model.Bookmark2

interface BookmarkResolver<T : Bookmark2> {

    fun resolve(bookmark: T): T

    fun mergeWith(
        localBookmark: T,
        bookmark: T,
        doOpenRemote: (resolved: T) -> T
    )
}
