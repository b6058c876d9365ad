/*
 * Converts a network story into the domain Story.
 */
package ru.torbevik.stories.data

import android.graphics.Color
import android.net.Uri
import ru.torbevik.story.model.Story
import ru.torbevik.net.model.stories.StoryModel

fun StoryModel.toDomain() = Story(
    id = id,
    title = contentTitle,
    text = contentText,
    imagePath = contentImage,
    backgroundColor = Color.parseColor("#$backgroundColorHex"),
    buttonLabel = buttonText,
    actionPath = Uri.parse(buttonUrl),
    showDurationSec = duration,
    isSeen = isSeen
)
