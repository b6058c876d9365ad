/*
 * Returns false only when the region resolver yields an Estonia instance, and true for any other
 * region value.
 */
package ru.torbevik.ui.payment.usecase

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

/** Проверяет, что текущий регион отличается от [Estonia]. */
class SubscriptionRegionRestrictionChecker(
    private val getCurrentRegion: RegionResolver
) {
    fun isPaymentAllowed(): Boolean {
        return getCurrentRegion.resolveRegion() !is Estonia
    }
}
