/*
 * Builds a text auto-bookmark model from an alignment text bookmark. It keeps the xpath and part
 * and stamps the device model and current time.
 */
package ru.torbevik.data.mapper

import android.os.Build
import java.util.Date
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.data.mapfile.AlignmentTextBookmark
import ru.torbevik.net.model.BookInfo

internal fun AlignmentTextBookmark.toTextAutoBookmark(): XpathBookmark = XpathBookmark(
    0L,
    null,
    0L,
    Build.MODEL,
    null,
    Date(),
    BookInfo.getResourceUri(bookId),
    false,
    xpath,
    part,
    0L
)
