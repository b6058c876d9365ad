/*
 * Domain model of a full story, with its text, image, colors, button label, action Uri and show
 * duration in seconds.
 */
package ru.torbevik.story.model

import android.net.Uri

data class Story(
    val id: Long,
    val title: String,
    val text: String,
    val imagePath: String,
    val backgroundColor: Int,
    val buttonLabel: String,
    val actionPath: Uri,
    val showDurationSec: Long,
    val isSeen: Boolean,
)
