/*
 * Loads update info, chooses an update type, and starts the Play update flow on the given
 * activity. After the flow starts, it logs an analytics event and starts the download-progress
 * service.
 */
package ru.torbevik.feature.inappupdates.domain.interactor

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import ru.torbevik.common.EventTracker
import timber.log.Timber

class RequestAppUpdate(
    private val appUpdateManager: AppUpdateManager,
    private val getAppUpdateInfo: GetAppUpdateInfo,
    private val showAppUpdateDownloadProgress: ShowAppUpdateDownloadProgress,
    private val analyticsV2: EventTracker,
) {

    suspend operator fun invoke(activity: Activity) {
        // If loading the update info throws, the error is logged and the call returns early, so no
        // flow, event or service starts.
        val appUpdateInfo = runCatching { getAppUpdateInfo() }
            .onFailure { Timber.e(Exception("Error on loading app updates info", it)) }
            .getOrNull() ?: return

        // Immediate is chosen over flexible when both are allowed. If neither type is allowed, the
        // call returns before anything is started or tracked.
        val updateType = when {
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                AppUpdateType.IMMEDIATE
            }
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                AppUpdateType.FLEXIBLE
            }
            else -> return
        }

        // 5005 is the request code for the update flow result
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, 5005)
        analyticsV2.trackEvent("update_popup_view")
        showAppUpdateDownloadProgress.show()
    }
}
