/*
 * Answers whether payment may proceed: false only when the resolved region is an instance of
 * Estonia, true for every other region value.
 */
package ru.torbevik.ui.payment.usecase

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

/** Проверяет, что текущий регион отличается от [Estonia]. */
class CurrentRegionRestrictionChecker(
    private val getCurrentRegion: RegionResolver
) {
    fun isPaymentAllowed(): Boolean {
        return getCurrentRegion.resolveRegion() !is Estonia
    }
}
