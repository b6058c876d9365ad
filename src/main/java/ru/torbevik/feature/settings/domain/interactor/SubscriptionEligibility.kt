/*
 * Decides whether the subscription option is available. hasSingleSubscriptionLevel must return
 * false, and the resolved region must be Russia or Ukraine.
 */
package ru.torbevik.feature.settings.domain.interactor

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Region
import ru.torbevik.region.model.Russia
import ru.torbevik.region.model.Ukraine
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

class SubscriptionEligibility(
    private val getCurrentRegion: RegionResolver,
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck
) {

    /**
     * Resolves the region again on every read instead of caching it.
     */
    private val isRegionSupported: Boolean
        get() = getCurrentRegion.resolveRegion() in REGIONS

    /**
     * The && short-circuits, so when there is a single level the region is never resolved.
     */
    fun isAvailable(): Boolean =
        !isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel() && isRegionSupported

    private companion object {

        private val REGIONS = arrayOf<Region>(Russia, Ukraine)
    }
}
