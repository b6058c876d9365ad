/*
 * Turns an audio auto-bookmark model into the request body that sends it.
 */
package ru.torbevik.data.mapper

import java.util.Date
import java.util.concurrent.TimeUnit
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.net.model.bookmarks.request.AudioAutoBookmarkRequestBody

/**
 * The millisecond position is truncated to whole seconds, so 90500 ms is sent as 90. The body's
 * time is the moment of mapping, not a time held in the model.
 */
internal fun AudioAutoBookmarkModel.toRequestBody(): AudioAutoBookmarkRequestBody =
    AudioAutoBookmarkRequestBody(
        positionInSeconds = TimeUnit.MILLISECONDS.toSeconds(position),
        file = file,
        bookId = bookId,
        version = version,
        deviceName = deviceName,
        bookmarkedAt = Date()
    )
