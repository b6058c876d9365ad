/*
 * Decides whether to offer an update. It returns false when the feature is off or Play reports no
 * available update. It returns true when an immediate update is allowed, and otherwise only for an
 * allowed flexible update whose installed version is at least five days stale.
 */
package ru.torbevik.feature.inappupdates.domain.interactor

import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import ru.torbevik.feature.inappupdates.config.IsAppUpdatesEnabled

class IsAppNeedsToUpdate(
    private val getAppUpdateInfo: GetAppUpdateInfo,
    private val isAppUpdatesEnabled: IsAppUpdatesEnabled
) {

    suspend operator fun invoke(): Boolean {
        // This check comes before the Play query, so a disabled feature never reaches the update
        // service.
        if (!isAppUpdatesEnabled.isEnabled()) return false
        val info = getAppUpdateInfo.invoke()

        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return false

        return when {
            // Если принудительное обновление разрешено, то пока сразу его и обновляем
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> true

            // Гибкое обновление разрешено к тому времени, когда оно старше 5 дней.
            else -> {
                // Staleness can be null, which yields false; with FLEXIBLE allowed, 4 days gives
                // false and 5 gives true.
                val clientVersionStalenessDays = info.clientVersionStalenessDays()
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) &&
                        clientVersionStalenessDays != null &&
                        clientVersionStalenessDays >= 5
            }
        }
    }
}
