/*
 * Reports a bookmark-delete click to the analytics tracker as a single named event.
 */
package ru.torbevik.player.analytics

import ru.torbevik.analytics2.PropertyTracker

class BookmarkDeleteTracker(private val businessAnalyticsGateway: PropertyTracker) {

    fun logBookmarkDelete() {
        businessAnalyticsGateway.trackEvent("player_click_bookmark_delete")
    }
}
