package ru.torbevik.feature.inappupdates.domain.interactor

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import ru.torbevik.common.EventTracker

class GetAppUpdateDownloadingState(
    private val appUpdateManager: AppUpdateManager,
    private val analyticsV2: EventTracker
) {

    /**
     * Shared across all flows from this instance, so a second collector sees the status the first
     * one last recorded.
     */
    private var downloadStatus: Int = InstallStatus.UNKNOWN

    operator fun invoke(): Flow<Int> = channelFlow {
        val updateListener = InstallStateUpdatedListener { state ->
            // Track the moment the download starts, only on the transition into DOWNLOADING
            if (downloadStatus != InstallStatus.DOWNLOADING && state.installStatus() == InstallStatus.DOWNLOADING) {
                analyticsV2.trackEvent("update_popup_yes")
            }
            downloadStatus = state.installStatus()
            // trySend() drops the status instead of suspending if the channel cannot take it.
            trySend(state.installStatus())
        }
        appUpdateManager.registerListener(updateListener)
        // Keeps the flow open until the collector cancels, then unregisters so the manager holds
        // no stale listener.
        awaitClose { appUpdateManager.unregisterListener(updateListener) }
    }
}
