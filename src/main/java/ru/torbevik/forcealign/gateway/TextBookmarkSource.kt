/*
 * Bookmark gateway type for text bookmark sources, with no members of its own.
 */
package ru.torbevik.forcealign.gateway

import ru.torbevik.bookmark.model.Bookmark2

interface TextBookmarkSource<T> : BookmarkGateway<T> where T : Bookmark2
