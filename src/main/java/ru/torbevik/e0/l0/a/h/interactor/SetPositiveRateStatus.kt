/*
 * Handles a positive rating by sending an analytics event and then setting the done flag.
 */
package ru.torbevik.e0.l0.a.h.interactor

import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.e0.l0.a.h.gateway.RateLocalGateway

class SetPositiveRateStatus(
    private val rateLocalGateway: RateLocalGateway,
    private val businessAnalyticsGateway: PropertyTracker
) {

    suspend operator fun invoke() {
        // Once the done flag is set, IsRateUsDialogAvailable returns false unless the force check
        // passes.
        trackGoodClick()
        rateLocalGateway.setDone(true)
    }

    private fun trackGoodClick() = businessAnalyticsGateway.trackEvent("rate_popup_click_good")
}
