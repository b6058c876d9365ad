/*
 * Gives fixed notification ids, 5001 for the player and 5002 for downloads, through functions Java
 * can call statically; the top-level function returns the download id again.
 */
package ru.torbevik.common.notification.ids

/**
 * Ids of the app's ongoing notifications; each foreground service has its own, so one never
 * replaces another.
 */
object NotificationIds {

    private const val PLAYER = 5001
    private const val DOWNLOAD = 5002

    @JvmStatic
    fun playerNotificationId(): Int = PLAYER

    @JvmStatic
    fun downloadNotificationId(): Int = DOWNLOAD
}

fun downloadNotificationId(): Int = NotificationIds.downloadNotificationId()
