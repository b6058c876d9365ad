/*
 * Channel spec with id "downloads", keeping the defaults of no description and low importance.
 */
package ru.torbevik.notification.channel

import ru.torbevik.feature.common.R

object DownloadsChannel : NotificationChannelSpec(
    id = "downloads",
    channelName = R.string.channel_downloads_name
)
