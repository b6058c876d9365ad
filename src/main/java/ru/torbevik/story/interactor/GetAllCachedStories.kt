/*
 * Rebuilds the full cached preview list by reading the first-page envelope, then following each
 * envelope's next link to another cache entry and appending the objects in page order.
 */
package ru.torbevik.story.interactor

import ru.torbevik.stories.data.StoryPreviewInMemoryCache
import ru.torbevik.story.model.StoryPreview

class GetAllCachedStories(
    private val cache: StoryPreviewInMemoryCache
) {
    fun getStories(): List<StoryPreview> {
        // The first page is cached under an empty key; later pages under their page URLs
        val firstPageEnvelope = cache[""] ?: return emptyList()

        val storyPreviews = mutableListOf<StoryPreview>().apply {
            addAll(firstPageEnvelope.objects)
        }
        var currentEnvelope = firstPageEnvelope

        // A null or blank next link marks the last page.
        while (!currentEnvelope.meta.next.isNullOrBlank()) {
            val nextPageUrl = requireNotNull(currentEnvelope.meta.next)
            // Stops at the first page not yet cached, so only the loaded run of pages is returned.
            val nextPageEnvelope = cache[nextPageUrl] ?: break

            storyPreviews.addAll(nextPageEnvelope.objects)
            currentEnvelope = nextPageEnvelope
        }

        return storyPreviews
    }
}
