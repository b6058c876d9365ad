/*
 * Requests one page from the remote gateway with the configured list size, and returns only the
 * envelope's objects, dropping its pagination meta.
 */
package ru.torbevik.story.interactor

import ru.torbevik.story.gateway.StoryPreviewRemoteGateway
import ru.torbevik.story.model.StoryPreview

class GetAllStoryPreviews(
    private val storyPreviewRemoteGateway: StoryPreviewRemoteGateway,
    private val getStoryPreviewListSize: GetStoryPreviewListSize
) {
    suspend fun getPreviews(): List<StoryPreview> {
        val envelope = storyPreviewRemoteGateway.loadPage(getStoryPreviewListSize.getSize())
        return envelope.objects
    }
}
