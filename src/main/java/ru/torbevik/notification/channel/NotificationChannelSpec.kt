/*
 * Describes a notification channel by id and string resource ids; the description is optional and
 * importance defaults to low.
 */
package ru.torbevik.notification.channel

import androidx.core.app.NotificationManagerCompat

open class NotificationChannelSpec(
    val id: String,
    val channelName: Int,
    val descriptionRes: Int? = null,
    val importance: Int = NotificationManagerCompat.IMPORTANCE_LOW
)
