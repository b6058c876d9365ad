/*
 * Creates a fresh audio auto-bookmark for an audiobook and a given file at position zero. It is
 * tagged with the device model and the current time.
 */
package ru.torbevik.data.mapper

import android.os.Build
import java.util.Date
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.galtezo.audioplayer.data.model.Audiobook
import ru.galtezo.audioplayer.data.model.mappers.AudioBookmarkMappers

internal fun Audiobook.toAudioAutoBookmark(file: Long): AudioAutoBookmarkModel = AudioAutoBookmarkModel(
    id,
    null,
    0L,
    Build.MODEL,
    null,
    Date(),
    AudioBookmarkMappers.wrapByResourceUri(id),
    0L,
    file
)
