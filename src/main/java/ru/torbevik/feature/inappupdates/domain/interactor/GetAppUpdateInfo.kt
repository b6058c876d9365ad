/*
 * Fetches the current AppUpdateInfo from the Play AppUpdateManager, suspending on its task through
 * the await extension until a result is available.
 */
package ru.torbevik.feature.inappupdates.domain.interactor

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import ru.torbevik.rateus.tasks.await

class GetAppUpdateInfo(
    private val appUpdateManager: AppUpdateManager
) {
    suspend operator fun invoke(): AppUpdateInfo {
        return appUpdateManager.appUpdateInfo
            .await()
    }
}
