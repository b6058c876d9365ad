package ru.torbevik.ui.payment.usecase

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

/** Проверяет, что текущий регион отличается от [Estonia]. */
class RegionRestrictionChecker(
    private val getCurrentRegion: RegionResolver
) {
    fun isPaymentAllowed(): Boolean {
        // Payment is allowed in every region except Estonia.
        return getCurrentRegion.resolveRegion() !is Estonia
    }
}
