/*
 * Retrofit service whose suspend call marks one story as seen.
 */
package ru.torbevik.net

import retrofit2.http.POST
import retrofit2.http.Path

interface StoryService {
    @POST("stories/{storyId}/mark_seen/")
    suspend fun markStorySeen(@Path("storyId") storyId: Long)
}
