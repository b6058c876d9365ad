/*
 * Clears the shared in-memory story preview cache by delegating to it.
 */
package ru.torbevik.story.interactor

import ru.torbevik.stories.data.StoryPreviewInMemoryCache

class StoryCacheClearer(
    private val cache: StoryPreviewInMemoryCache
) {
    fun clear() {
        cache.clear()
    }
}
