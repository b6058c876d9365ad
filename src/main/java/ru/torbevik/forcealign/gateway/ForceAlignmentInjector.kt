/*
 * Exposes the auto-bookmark storage and the XpathBookmark updater, both resolved from Koin once
 * when the injector is constructed.
 */
package ru.torbevik.forcealign.gateway

import org.koin.core.KoinComponent
import org.koin.core.get
import ru.torbevik.bookmark2.AutoBookmarksManager
import ru.torbevik.bookmark.model.BookmarkUpdater
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.bookmark.model.XpathBookmarkUpdater

/**
 * Injector class, which provides dependencies for force alignment
 */
class ForceAlignmentInjector : KoinComponent {
    val storage: AutoBookmarksManager<XpathBookmark> = get()
    /**
     * Resolved as XpathBookmarkUpdater and exposed through the more general BookmarkUpdater type.
     */
    val gateway: BookmarkUpdater<XpathBookmark> = get<XpathBookmarkUpdater>()
}
