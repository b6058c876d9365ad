/*
 * Converts an alignment audio bookmark into an audio auto-bookmark model, tagged with the device
 * model and the current time.
 */
package ru.torbevik.data.mapper

import android.os.Build
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.data.mapfile.AlignmentAudioBookmark
import ru.galtezo.audioplayer.data.model.mappers.AudioBookmarkMappers

/**
 * Seconds become milliseconds, so 90 s is stored as 90000. The audiobook id is passed twice: once
 * raw and once wrapped as a resource URI.
 */
internal fun AlignmentAudioBookmark.toAudioAutoBookmarkModel(): AudioAutoBookmarkModel = AudioAutoBookmarkModel(
    audiobookId,
    null,
    0L,
    Build.MODEL,
    null,
    Date(),
    AudioBookmarkMappers.wrapByResourceUri(audiobookId),
    TimeUnit.SECONDS.toMillis(positionInSeconds),
    file
)
