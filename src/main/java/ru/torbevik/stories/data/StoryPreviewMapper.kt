/*
 * Converts a network story preview model into the domain StoryPreview, copying fields and parsing
 * its colour.
 */
package ru.torbevik.stories.data

import android.graphics.Color
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.net.model.stories.StoryPreviewModel

/**
 * A '#' is prefixed to backgroundColorHex before parsing, so Color.parseColor throws
 * IllegalArgumentException unless the hex is six or eight digits.
 */
internal fun StoryPreviewModel.toDomain(): StoryPreview {
    return StoryPreview(
        id = this.id,
        imagePath = this.previewImage,
        title = this.previewCaption,
        backgroundColor = Color.parseColor("#$backgroundColorHex"),
        createdAt = this.createdAt,
        isSeen = this.isSeen
    )
}
