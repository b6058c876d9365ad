/*
 * Streams the install status and a download fraction for each Play install-state update while the
 * flow is collected. A listener is registered when collection starts and unregistered through
 * awaitClose when the collector stops. trySend drops an update instead of suspending when the
 * channel cannot take it.
 */
package ru.torbevik.feature.inappupdates.domain.interactor

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetAppUpdateProgress(private val appUpdateManager: AppUpdateManager) {

    operator fun invoke(): Flow<ProgressState> = channelFlow {
        val updateListener = InstallStateUpdatedListener { state ->
            trySend(ProgressState(state.installStatus(), state.bytesDownloaded().toFloat() / state.totalBytesToDownload()))
        }
        appUpdateManager.registerListener(updateListener)
        awaitClose { appUpdateManager.unregisterListener(updateListener) }
    }

    /**
     * progress is bytesDownloaded divided by totalBytesToDownload as a Float, for example 25 of
     * 100 bytes gives 0.25, and a zero total gives NaN.
     */
    data class ProgressState(val status: Int, val progress: Float)
}
