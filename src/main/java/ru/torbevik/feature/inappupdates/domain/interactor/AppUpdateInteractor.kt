/*
 * Takes an update-info lookup and an enablement check at construction, keeping neither as a
 * property.
 */
package ru.torbevik.feature.inappupdates.domain.interactor

import ru.torbevik.feature.inappupdates.config.IsAppUpdatesEnabled

class AppUpdateInteractor(
    getAppUpdateInfo: GetAppUpdateInfo,
    isAppUpdatesEnabled: IsAppUpdatesEnabled
) {
}
