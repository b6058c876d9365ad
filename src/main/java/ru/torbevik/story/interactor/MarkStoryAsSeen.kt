/*
 * Marks a story seen through the API, then copies its cached preview with isSeen set and writes
 * that copy into every cached page.
 */
package ru.torbevik.story.interactor

import ru.torbevik.net.StoryService

class MarkStoryAsSeen(
    private val storiesApi: StoryService,
    private val getStoryPreviewFromCache: GetStoryPreviewFromCache,
    private val updateStoryPreviewInsideMemoryCache: UpdateStoryPreviewInsideMemoryCache,
) {
    suspend operator fun invoke(storyId: Long) {
        storiesApi.markStorySeen(storyId)

        // The API call happens first, so a preview missing from the cache throws only after the
        // call was made.
        val cachedStoryPreview = getStoryPreviewFromCache.getStoryPreview(storyId)
        updateStoryPreviewInsideMemoryCache.update(cachedStoryPreview.copy(isSeen = true))
    }
}
