/*
 * Runs the ExoPlayer download service for audio files, taking its download manager, notification
 * helper and title parser from Koin only on first use. While downloads run, it builds the
 * foreground progress notification, whose text names the first download's book and counts all
 * downloads, and whose tap opens the app's launch intent. Scheduling goes through WorkManager.
 */
package ru.torbevik.exoplayer

import android.app.Notification
import android.app.PendingIntent
import app.R
import com.google.android.exoplayer2.ext.workmanager.WorkManagerScheduler
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import org.koin.android.ext.android.get
import ru.torbevik.common.notification.ids.downloadNotificationId
import ru.torbevik.download.data.DownloadData

class AudioFilesDownloadService : DownloadService(downloadNotificationId()) {

    /**
     * Resolved from Koin on first access, without locking (NONE).
     */
    private val downloadManagerLazy = lazy(LazyThreadSafetyMode.NONE) { get<DownloadManager>() }
    private val notificationHelperLazy = lazy(LazyThreadSafetyMode.NONE) { get<DownloadNotificationHelper>() }
    private val titleParserLazy = lazy(LazyThreadSafetyMode.NONE) { get<DownloadData.DownloadDataParser>() }

    private val notificationIcon: Int = R.drawable.ic_notification_mybook

    /**
     * Built on first use, and FLAG_UPDATE_CURRENT updates a matching existing PendingIntent.
     */
    private val contentIntentLazy: Lazy<PendingIntent> = lazy {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        PendingIntent.getActivity(this, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    override fun getDownloadManager(): DownloadManager {
        return requireDownloadManager()
    }

    override fun getForegroundNotification(downloads: List<Download>): Notification {
        // With no downloads or no request data, the title is an empty string.
        val audiobooksTitle = downloads.firstOrNull()?.request?.data?.let { requireTitleParser().fromBytes(it).bookTitle } ?: ""
        // downloads.size picks the plural form and also fills in the number, e.g. 3 downloads
        // gives the form for 3 showing 3.
        return requireNotificationHelper().buildProgressNotification(
            applicationContext, notificationIcon, requireContentIntent(), getString(
                R.string.notification_audiobook_being_downloaded,
                audiobooksTitle,
                resources.getQuantityString(R.plurals.remaining_chapter_count, downloads.size, downloads.size)
            ), downloads
        )
    }

    override fun getScheduler(): Scheduler = WorkManagerScheduler(this, "exoplayer")

    private fun requireNotificationHelper() = notificationHelperLazy.value
    private fun requireDownloadManager() = downloadManagerLazy.value
    private fun requireContentIntent() = contentIntentLazy.value
    private fun requireTitleParser() = titleParserLazy.value

}
