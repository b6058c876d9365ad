/*
 * Callback that receives the id of the clicked story.
 */
package ru.torbevik.feature.stories.presentation.list

interface StoryClickListener {
    fun onStoryClick(storyId: Long)
}
