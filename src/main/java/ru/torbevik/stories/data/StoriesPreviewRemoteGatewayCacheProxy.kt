/*
 * Wraps a story preview gateway so every loaded page is also written to the story cache, keyed by
 * the url it came from. Loading the first page clears the cache before writing it, and pages
 * fetched by url then add to it. A failed load throws before any cache change.
 */
package ru.torbevik.stories.data

import ru.torbevik.story.gateway.StoryPreviewRemoteGateway
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.story.interactor.StoryCacheClearer
import ru.torbevik.story.interactor.StoryPageCacheWriter
import ru.torbevik.net.model.Envelope

class StoriesPreviewRemoteGatewayCacheProxy(
    private val storiesPreviewRemoteGateway: StoryPreviewRemoteGateway,
    private val addEnvelopeToStoriesCache: StoryPageCacheWriter,
    private val clearStoriesCache: StoryCacheClearer
) : StoryPreviewRemoteGateway {

    override suspend fun loadPage(count: Int): Envelope<StoryPreview> {
        return storiesPreviewRemoteGateway.loadPage(count)
            .also {
                // A fresh first page replaces the cache; it is stored under an empty url
                clearStoriesCache.clear()
                addEnvelopeToStoriesCache.cachePage("", it)
            }
    }

    override suspend fun loadPageByUrl(pageUrl: String): Envelope<StoryPreview> {
        // Pages loaded by url are added without clearing.
        return storiesPreviewRemoteGateway.loadPageByUrl(pageUrl)
            .also { addEnvelopeToStoriesCache.cachePage(pageUrl, it) }
    }
}
