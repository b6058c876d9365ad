/*
 * Shows and updates one Android notification per book file URL during a download.
 * notifyLoadingStarted has to run first for a URL: it creates a builder, stores it with a fresh id
 * in the notifications map and posts an indeterminate bar. The progress, canceled, done and error
 * calls look up that entry, change the same builder and repost it under the same id, so Android
 * replaces the shown notification rather than adding one. Calling any of them for a URL that was
 * never started throws, because the lookup uses !!. The channel is registered once, in the
 * constructor.
 */
package ru.torbevik.download.notification

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ru.torbevik.feature.book.download.R
import ru.torbevik.notification.channel.FileDownloadsChannel
import ru.torbevik.notification.channel.NotificationChannelSpec
import ru.torbevik.notification.manager.NotificationChannelPresenter
import ru.torbevik.resources.DownloadCacheProvider

internal class DownloadNotifier(
    createNotificationChannel: NotificationChannelPresenter
) {

    /**
     * Fixed channel whose id and importance go into every builder created here.
     */
    private val channel: NotificationChannelSpec = FileDownloadsChannel
    /**
     * Keyed by book file URL; starting the same URL again overwrites its entry with a new id and
     * builder.
     */
    private val notifications = mutableMapOf<String, NotificationData>()

    /**
     * Runs before any builder uses channel.id, so the channel exists before the first notification
     * is posted to it.
     */
    init {
        createNotificationChannel.showChannel(channel)
    }

    /**
     * A tap opens the app's launch activity; because every notification here uses the same request
     * code and FLAG_UPDATE_CURRENT, they all share one PendingIntent.
     */
    private fun createBuilder(context: Context, title: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channel.id)
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_notification_mybook)
            .setPriority(channel.importance)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    1001,
                    context.packageManager.getLaunchIntentForPackage(context.packageName),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
    }

    /**
     * Throws NullPointerException when notifyLoadingStarted was never called for this URL.
     */
    private fun getNotificationData(fileUrl: String) = notifications[fileUrl]!!

    private fun NotificationCompat.Builder.hideProgress() = setProgress(0, 0, false)

    /**
     * The maximum of 1000 matches the determinate scale; while the bar is indeterminate, the
     * current value is not shown.
     */
    private fun NotificationCompat.Builder.showIndeterminateProgress() = setProgress(1000, 0, true)

    // Progress is a fraction scaled onto a bar of 1000 steps
    private fun NotificationCompat.Builder.setProgressValue(progress: Float) = setProgress(1000, (progress * 1000).toInt(), false)

    private fun NotificationCompat.Builder.withContentText(text: String) = setContentText(text)

    /**
     * Reusing data.id makes the system replace the existing notification instead of posting a new
     * one.
     */
    private fun updateNotification(context: Context, data: NotificationData) {
        NotificationManagerCompat.from(context).notify(data.id, data.builder.build())
    }

    fun notifyLoadingStarted(context: Context, bookTitle: String, bookFileUrl: String) {
        // A new id for each start keeps simultaneous downloads in separate notifications.
        val notificationId =  DownloadCacheProvider.notificationId()
        val notificationBuilder = createBuilder(context, bookTitle)
        val notificationData = NotificationData(notificationId, notificationBuilder)
        notifications[bookFileUrl] = notificationData
        notificationBuilder
            .showIndeterminateProgress()
            .withContentText(context.getString(R.string.notification_book_loading_started))
        updateNotification(context, notificationData)
    }

    /**
     * Canceled, done and error all set their text, drop the progress bar and repost, so the
     * notification stays visible with the final message.
     */
    fun notifyLoadingCanceled(context: Context, bookFileUrl: String) {
        val builder = getNotificationData(bookFileUrl).builder
        builder.withContentText(context.getString(R.string.notification_book_loading_canceled))
        getNotificationData(bookFileUrl).builder
            .hideProgress()
        updateNotification(context, getNotificationData(bookFileUrl))
    }

    fun notifyLoadingDone(context: Context, bookFileUrl: String) {
        val builder = getNotificationData(bookFileUrl).builder
        builder.withContentText(context.getString(R.string.notification_book_loading_done))
        getNotificationData(bookFileUrl).builder
            .hideProgress()
        updateNotification(context, getNotificationData(bookFileUrl))
    }

    fun notifyLoadingError(context: Context, bookFileUrl: String) {
        val builder = getNotificationData(bookFileUrl).builder
        builder.withContentText(context.getString(R.string.notification_book_loading_error))
        getNotificationData(bookFileUrl).builder
            .hideProgress()
        updateNotification(context, getNotificationData(bookFileUrl))
    }

    /**
     * progress is taken as a fraction, e.g. 0.42 becomes 420 of 1000 steps; the bar switches from
     * indeterminate to determinate.
     */
    fun notifyLoadingProgress(context: Context, progress: Float, bookFileUrl: String) {
        getNotificationData(bookFileUrl).builder
            .setProgressValue(progress)
            .withContentText(context.getString(R.string.notification_book_loading_in_progress))
        updateNotification(context, getNotificationData(bookFileUrl))
    }

    /**
     * The builder is mutable and reused, so the title and tap intent set at start carry over into
     * every update.
     */
    private data class NotificationData(
        val id: Int,
        val builder: NotificationCompat.Builder
    )
}
