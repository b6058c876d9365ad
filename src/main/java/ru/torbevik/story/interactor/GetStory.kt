/*
 * Fetches a story by id from the API, awaits the response and maps it to Story.
 */
package ru.torbevik.story.interactor

import ru.torbevik.net.MyBookApi
import ru.torbevik.story.model.Story
import ru.torbevik.stories.data.toDomain

class GetStory(
    private val api: MyBookApi
) {
    suspend operator fun invoke(id: Long): Story {
        return api.getStory(id).await().toDomain()
    }
}
