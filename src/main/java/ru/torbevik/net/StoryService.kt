package ru.torbevik.net

import retrofit2.z.n_2
import retrofit2.z.q_2

interface StoryService {
    /**
     * Marks one story as seen; the id fills the path placeholder.
     */
    @n_2("stories/{storyId}/mark_seen/")
    suspend fun markStorySeen(@q_2("storyId") storyId: Long)
}
