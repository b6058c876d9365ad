/*
 * Bookmark gateway type for audio bookmarks, adding no members of its own.
 */
package ru.torbevik.forcealign.gateway

import ru.torbevik.bookmark.model.Bookmark2

interface AudioBookmarkRepository<T> : BookmarkGateway<T> where T : Bookmark2
