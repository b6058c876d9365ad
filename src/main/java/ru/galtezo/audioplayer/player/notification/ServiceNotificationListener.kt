/*
 * Links the service's foreground state to the player notification. The first notification posted,
 * and any ongoing one, puts the service in the foreground. Later non-ongoing posts take it out of
 * the foreground but keep the notification shown. Cancelling the notification stops the service.
 */
package ru.galtezo.audioplayer.player.notification

import android.app.Notification
import android.app.Service
import com.google.android.exoplayer2.ui.PlayerNotificationManager

class ServiceNotificationListener(private val service: Service) : PlayerNotificationManager.NotificationListener {

    private var notInForeground = true

    override fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {
        if (ongoing || notInForeground) {
            service.startForeground(notificationId, notification)
            notInForeground = false
        } else {
            service.stopForeground(false)
        }
    }

    override fun onNotificationCancelled(
        notificationId: Int,
        dismissedByUser: Boolean
    ) {
        service.stopSelf()
    }
}
