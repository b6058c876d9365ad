/*
 * Finds one story preview by id among all cached pages.
 */
package ru.torbevik.story.interactor

import ru.torbevik.story.model.StoryPreview

class GetStoryPreviewFromCache(
    private val getAllCachedStories: GetAllCachedStories
) {
    fun getStoryPreview(storyId: Long): StoryPreview {
        val allStories = getAllCachedStories.getStories()

        // first throws NoSuchElementException when no cached preview matches, including when the
        // cache is empty.
        return allStories.first { storyPreview ->
            storyPreview.id == storyId
        }
    }
}
