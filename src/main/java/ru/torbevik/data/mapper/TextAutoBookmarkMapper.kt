/*
 * Converts text auto-bookmarks between the XpathBookmark model, the request body sent to the
 * server, the database entity and the server response.
 */
package ru.torbevik.data.mapper

import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.data.database.entity.TextAutoBookmarkEntity
import ru.torbevik.net.model.bookmarks.request.TextAutoBookmarkRequestBody
import ru.torbevik.net.model.bookmarks.response.TextAutoBookmarkResponse

/**
 * The model's enabled flag is sent as isPreview, and its bookmarkedAt is sent as the body's time.
 */
internal fun XpathBookmark.toRequestBody(): TextAutoBookmarkRequestBody = TextAutoBookmarkRequestBody(
    offset = offset,
    part = part,
    deviceName = deviceName,
    version = version,
    xpath = xpath,
    bookId = bookId,
    isPreview = enabled,
    time = bookmarkedAt
)

/**
 * The arguments follow XpathBookmark's constructor order, which must match the response mapping
 * below.
 */
internal fun TextAutoBookmarkEntity.toTextAutoBookmarkModel(): XpathBookmark = XpathBookmark(
    bookId,
    serverBookmarkedAt,
    version,
    deviceName,
    serverTimeNow,
    bookmarkedAt,
    resourceUri,
    isPreview,
    xpath,
    part,
    offset
)

/**
 * The response's time field takes the slot that the entity fills with bookmarkedAt.
 */
internal fun TextAutoBookmarkResponse.toTextAutoBookmarkModel(): XpathBookmark = XpathBookmark(
    bookId,
    serverBookmarkedAt,
    version,
    deviceName,
    serverTimeNow,
    time,
    resourceUri,
    isPreview,
    xpath,
    part,
    offset
)
