package ru.torbevik.stories.data

import android.graphics.Color
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.net.model.stories.StoryPreviewModel

internal fun StoryPreviewModel.toDomain(): StoryPreview {
    return StoryPreview(
        storyId = this.id,
        image = this.previewImage,
        caption = this.previewCaption,
        backgroundColor = Color.parseColor("#$backgroundColorHex"),
        startDate = this.createdAt,
        isSeen = this.isSeen
    )
}
