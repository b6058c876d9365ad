/*
 * Each start command launches one collector on GetAppUpdateProgress in lifecycleScope, unless one
 * is already active. Every emitted state either refreshes a single progress notification or, for
 * an end status, removes that notification and stops the service. The notification channel is set
 * up before anything is posted. Because the job lives in lifecycleScope, it is cancelled when the
 * service is destroyed.
 */
package ru.torbevik.feature.inappupdates.service

import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.torbevik.R
import ru.torbevik.feature.inappupdates.domain.interactor.GetAppUpdateProgress
import ru.torbevik.notification.channel.DownloadsChannel
import ru.torbevik.notification.manager.AppNotificationManager
import ru.torbevik.notification.manager.NotificationChannelPresenter

/**
 * Shows the download progress of an app update in a notification, and stops itself once the
 * download is over (downloaded, failed, cancelled or installed).
 */
class AppUpdateDownloadProgressService : LifecycleService() {

    /**
     * Koin resolves this lazily, on first use inside the collector.
     */
    private val getAppUpdateProgress by inject<GetAppUpdateProgress>()
    /**
     * Kept so that a repeated start while the job is active does not launch a second collector.
     */
    private var progressJob: Job? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The super call dispatches the start event to the service's lifecycle.
        super.onStartCommand(intent, flags, startId)
        // START_NOT_STICKY stops the system from recreating the service after it kills it.
        if (progressJob?.isActive == true) return START_NOT_STICKY
        // The downloads channel goes through NotificationChannelPresenter before any notification
        // uses DownloadsChannel.id.
        NotificationChannelPresenter(resources, AppNotificationManager(this)).showChannel(DownloadsChannel)
        progressJob = lifecycleScope.launch {
            getAppUpdateProgress().collect { state ->
                when (state.status) {
                    InstallStatus.DOWNLOADED,
                    InstallStatus.FAILED,
                    InstallStatus.CANCELED,
                    InstallStatus.INSTALLED -> {
                        // The cancel uses the same id that showProgress posts under, so the bar
                        // disappears; stopSelf then destroys the service, which cancels this
                        // collector.
                        NotificationManagerCompat.from(this@AppUpdateDownloadProgressService).cancel(NOTIFICATION_ID)
                        stopSelf()
                    }
                    else -> showProgress(state.progress)
                }
            }
        }
        return START_NOT_STICKY
    }

    private fun showProgress(progress: Float) {
        val notification = NotificationCompat.Builder(this, DownloadsChannel.id)
            .setSmallIcon(R.drawable.ic_notification_mybook)
            .setContentTitle(getString(R.string.in_app_downloading_title))
            .setOnlyAlertOnce(true)
            .setProgress(100, (progress.coerceIn(0f, 1f) * 100).toInt(), progress.isNaN())
            .build()
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)
    }

    private companion object {
        /**
         * One id for the whole download, so each notify replaces the previous progress
         * notification.
         */
        const val NOTIFICATION_ID = 5006
    }
}
