/*
 * Produces modified copies of a bookmark: refreshed, with the next version, or with a given
 * version.
 */
package ru.torbevik.bookmark.model

interface BookmarkUpdater<T : Bookmark2> {

    fun refresh(origin: T): T

    fun bumpVersion(origin: T) : T

    fun withVersion(origin: T, version: Long?) : T
}
