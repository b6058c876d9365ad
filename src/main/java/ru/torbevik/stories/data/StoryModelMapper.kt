package ru.torbevik.stories.data

import android.graphics.Color
import android.net.Uri
import ru.torbevik.story.model.Story
import ru.torbevik.net.model.stories.StoryModel

fun StoryModel.toDomain() = Story(
    id = id,
    title = contentTitle,
    description = contentText,
    imageUrl = contentImage,
    backgroundColor = Color.parseColor("#$backgroundColorHex"),
    actionText = buttonText,
    actionUrl = Uri.parse(buttonUrl),
    duration = duration,
    isSeen = isSeen
)
