/*
 * Stores a fetched page envelope in the in-memory cache under its page URL, the key that
 * GetAllCachedStories looks up when it follows next links.
 */
package ru.torbevik.story.interactor

import ru.torbevik.net.model.Envelope
import ru.torbevik.stories.data.StoryPreviewInMemoryCache
import ru.torbevik.story.model.StoryPreview

class StoryPageCacheWriter(
    private val cache: StoryPreviewInMemoryCache
) {
    fun cachePage(pageUrl: String, envelope: Envelope<StoryPreview>) {
        cache.put(pageUrl, envelope)
    }
}
