/*
 * Compact story entry held in the cached, paginated preview list.
 */
package ru.torbevik.story.model

import java.util.Date

data class StoryPreview(
    val id: Long,
    val imagePath: String,
    val title: String,
    val backgroundColor: Int,
    val createdAt: Date,
    val isSeen: Boolean
)
