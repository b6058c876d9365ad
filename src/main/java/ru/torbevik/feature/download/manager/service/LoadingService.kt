/*
 * Runs downloads inside an Android service that is both started and bound, keying each download by
 * its file URL. A start launches the task in the service's lifecycle scope and pushes the states
 * it emits onto the channel that downloader.channelFor gives for that URL. Watchers read the same
 * channel as a Flow, and cancel pushes Idle onto it. When ProgressNotifier is enabled, each state
 * also updates a notification.
 */
package ru.torbevik.feature.download.manager.service

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import org.koin.android.ext.android.inject
import ru.torbevik.feature.download.manager.domain.interactor.CancelDownload
import ru.torbevik.feature.download.manager.domain.interactor.Downloader
import ru.torbevik.feature.download.manager.domain.interactor.ProgressNotifier
import ru.torbevik.download.task.BaseTask
import ru.torbevik.download.task.TaskState
import ru.torbevik.download.task.TaskState.Completed
import ru.torbevik.download.task.TaskState.Failed
import ru.torbevik.download.task.TaskState.Idle
import ru.torbevik.download.task.TaskState.InProgress
import ru.torbevik.download.notification.DownloadNotifier
import timber.log.Timber

class LoadingService : LifecycleService() {

    /**
     * Koin's inject is lazy, so these are resolved on first use, not when the service is built.
     */
    private val downloader by inject<Downloader>()
    private val downloadCanceller by inject<CancelDownload>()
    private val progressNotifier by inject<ProgressNotifier>()
    private val notificationManager by inject<DownloadNotifier>()

    /**
     * Cancels through CancelDownload, then pushes Idle so watchers and the notification treat the
     * download as canceled.
     */
    suspend fun cancelDownload(fileUrl: String) {
        downloadCanceller.cancel(fileUrl)
        downloader.channelFor(fileUrl).onNext(Idle)
    }

    /**
     * Launches first, then returns the watch flow; whether the caller sees InProgress(0f) depends
     * on what the channel replays to a late subscriber.
     */
    suspend fun <T : BaseTask> startAndWatchDownload(bookTitle: String, fileUrl: String, task: T): Flow<TaskState> {
        startDownloadTask(bookTitle, fileUrl, task)
        return watchDownloadState(fileUrl)
    }

    fun <T : BaseTask> startDownload(bookTitle: String, fileUrl: String, task: T) {
        startDownloadTask(bookTitle, fileUrl, task)
    }

    /**
     * asFlow subscribes anew for each collector and disposes the subscription when that collection
     * is canceled.
     */
    suspend fun watchDownloadState(fileUrl: String): Flow<TaskState> {
        return downloader.channelFor(fileUrl).asFlow()
    }

    private fun <T : BaseTask> startDownloadTask(bookTitle: String, fileUrl: String, task: T) {
        // The coroutine lives in lifecycleScope, so destroying the service cancels it and stops
        // collecting the task flow.
        lifecycleScope.launch {
            if (progressNotifier.isEnabled()) {
                notificationManager.notifyLoadingStarted(this@LoadingService, bookTitle, fileUrl)
            }
            val stateChannel = downloader.channelFor(fileUrl)
            // Seeds zero progress before the task emits, so watchers leave any earlier state, such
            // as Failed from a previous try, right away.
            stateChannel.onNext(InProgress(0f))
            task
                .run()
                .catch {
                    Timber.e(Exception("Something happened while task running", it))
                    stateChannel.onNext(Failed(it))
                    if (progressNotifier.isEnabled()) {
                        updateNotification(Failed(it), fileUrl)
                    }
                }
                .collect { state ->
                    // every task state is republished to watchers and mirrored in the notification
                    stateChannel.onNext(state)
                    if (progressNotifier.isEnabled()) {
                        updateNotification(state, fileUrl)
                    }
                }
        }
    }

    /**
     * The when is an expression with no else, so a new TaskState subtype fails to compile here
     * until it gets a branch.
     */
    private fun updateNotification(state: TaskState, fileUrl: String) = when (state) {
        is InProgress -> notificationManager.notifyLoadingProgress(this, state.progress, fileUrl)
        is Completed -> notificationManager.notifyLoadingDone(this, fileUrl)
        is Failed -> notificationManager.notifyLoadingError(this, fileUrl)
        is Idle -> notificationManager.notifyLoadingCanceled(this, fileUrl)
    }

    override fun onBind(intent: Intent): IBinder? {
        // The super call lets LifecycleService dispatch its lifecycle events; each bind gets a new
        // LoadingBinder over this service.
        super.onBind(intent)
        return LoadingBinder(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY has the system recreate the service after it is killed, possibly with a
        // null intent.
        return START_STICKY
    }

    companion object {

        private fun createIntent(context: Context) = Intent(context, LoadingService::class.java)

        fun startAndBind(context: Context, serviceConnection: ServiceConnection): Boolean {
            val intent = createIntent(context)
            // Starting before binding keeps the service running after all clients unbind;
            // BIND_AUTO_CREATE creates it if needed.
            context.startService(intent)
            return context.bindService(intent, serviceConnection, BIND_AUTO_CREATE)
        }

        /**
         * Binds the way startAndBind does, so downloads outlive the binding screen.
         */
        fun bind(context: Context, serviceConnection: ServiceConnection): Boolean {
            return startAndBind(context, serviceConnection)
        }

        fun unbind(context: Context, serviceConnection: ServiceConnection) {
            // Only releases this connection; because the service was also started, it keeps
            // running.
            context.unbindService(serviceConnection)
        }
    }
}
