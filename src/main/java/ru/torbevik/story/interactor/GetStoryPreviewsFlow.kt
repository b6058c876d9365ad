/*
 * Exposes the in-memory cache's update stream as a flow of single story previews, with no
 * filtering or mapping.
 */
package ru.torbevik.story.interactor

import kotlinx.coroutines.flow.Flow
import ru.torbevik.stories.data.StoryPreviewInMemoryCache
import ru.torbevik.story.model.StoryPreview

class GetStoryPreviewsFlow(
    private val cache: StoryPreviewInMemoryCache,
) {
    fun observe(): Flow<StoryPreview> {
        return cache.observeUpdates()
    }
}
