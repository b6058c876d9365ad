package ru.torbevik.stories.data

import ru.torbevik.story.gateway.StoryPreviewRemoteGateway
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.envelope.mapItems

/**
 * Fetches story previews from the API and maps every item to the domain model.
 */
class StoriesPreviewRemoteGatewayImpl(
    private val myBookApi: MyBookApi
) : StoryPreviewRemoteGateway {

    override suspend fun loadPage(count: Int): Envelope<StoryPreview> {
        return myBookApi.getStoriesPreview(count).await().mapItems { it.toDomain() }
    }

    override suspend fun loadPageByUrl(pageUrl: String): Envelope<StoryPreview> {
        // Same endpoint as the first page, but following a paging url instead of a count.
        return myBookApi.getStoriesPreview(pageUrl).await().mapItems { it.toDomain() }
    }
}
