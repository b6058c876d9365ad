/*
 * Channel spec with id "FileDownloads", whose name and description both read the same string
 * resource.
 */
package ru.torbevik.notification.channel

import ru.torbevik.feature.common.R

object FileDownloadsChannel : NotificationChannelSpec(
    id = "FileDownloads",
    channelName = R.string.channel_text_books_downloads_name,
    descriptionRes = R.string.channel_text_books_downloads_name
)
