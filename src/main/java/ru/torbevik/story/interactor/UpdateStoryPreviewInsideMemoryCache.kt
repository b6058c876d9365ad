/*
 * Replaces a story preview in every cached page envelope, matching items by id, and writes each
 * resulting envelope back under its original key.
 */
package ru.torbevik.story.interactor

import ru.torbevik.net.model.envelope.updateItem
import ru.torbevik.stories.data.StoryPreviewInMemoryCache
import ru.torbevik.story.model.StoryPreview

class UpdateStoryPreviewInsideMemoryCache(
    private val cache: StoryPreviewInMemoryCache,
) {
    fun update(updatedStory: StoryPreview) {
        for ((key, envelope) in cache.entries) {
            val updatedEnvelope = envelope.updateItem(updatedStory, searchBy = StoryPreview::id)
            cache.put(key, updatedEnvelope)
        }
    }
}
