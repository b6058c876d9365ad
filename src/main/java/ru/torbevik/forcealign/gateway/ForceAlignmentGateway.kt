/*
 * Bookmark gateway type for force alignment conversions, adding no members of its own.
 */
package ru.torbevik.forcealign.gateway

import ru.torbevik.bookmark.model.Bookmark2

interface ForceAlignmentGateway<T> : BookmarkGateway<T> where T : Bookmark2
