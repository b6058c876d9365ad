/*
 * Creates the channel that a NotificationChannelSpec describes, reading its name and optional
 * description from string resources. It does so only on Oreo and later, and only when no channel
 * with that id exists yet. Repeated calls therefore leave an existing channel's settings as they
 * are.
 */
package ru.torbevik.notification.manager

import android.content.res.Resources
import ru.torbevik.notification.channel.NotificationChannelSpec
import ru.torbevik.result.AndroidVersion

class NotificationChannelPresenter(
    private val resources: Resources,
    private val appNotificationManager: AppNotificationManager
) {
    fun showChannel(channel: NotificationChannelSpec) {
        if (!AndroidVersion.isOreoOrLater) return
        if (appNotificationManager.channelExists(channel.id)) return

        appNotificationManager.createChannel(
            channelId = channel.id,
            channelName = resources.getString(channel.channelName),
            description = channel.descriptionRes?.let { resources.getString(it) },
            importance = channel.importance
        )
    }
}
