/*
 * Reports whether a downloaded update is waiting to be installed. It returns false when updates
 * are disabled, and otherwise true only if Play's current install status is DOWNLOADED.
 */
package ru.torbevik.feature.inappupdates.domain.interactor

import com.google.android.play.core.install.model.InstallStatus
import ru.torbevik.feature.inappupdates.config.IsAppUpdatesEnabled

class IsUpdateNeedsInstall(
    private val getAppUpdateInfo: GetAppUpdateInfo,
    private val isAppUpdatesEnabled: IsAppUpdatesEnabled
) {

    suspend operator fun invoke(): Boolean {
        if (!isAppUpdatesEnabled.isEnabled()) return false
        val info = getAppUpdateInfo.invoke()

        return info.installStatus() == InstallStatus.DOWNLOADED
    }
}
