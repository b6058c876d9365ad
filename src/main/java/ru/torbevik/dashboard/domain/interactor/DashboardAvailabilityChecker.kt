/*
 * Decides whether the dashboard is shown: partners never see it, and all other users see it only
 * when the resolved region is Russia or Ukraine.
 */
package ru.torbevik.dashboard.domain.interactor

import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Russia
import ru.torbevik.region.model.Ukraine
import ru.torbevik.region.model.oneOf
class DashboardAvailabilityChecker(
        private val isPartner: IsPartner,
        private val getCurrentRegion: RegionResolver
) {

    fun shouldShowDashboard(): Boolean {
        // The partner check comes first, so the region is not resolved for partners.
        return if (isPartner.isPartner()) {
            false
        } else getCurrentRegion.resolveRegion().oneOf(Russia, Ukraine)
    }

}
