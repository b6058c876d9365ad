/*
 * Specializes the paginated remote gateway so it loads pages of story previews.
 */
package ru.torbevik.story.gateway

import ru.torbevik.pagination.PaginatedRemoteGateway
import ru.torbevik.story.model.StoryPreview

interface StoryPreviewRemoteGateway : PaginatedRemoteGateway<StoryPreview>
