/*
 * Records that the rate popup was shown by adding one to the stored show count and then sending an
 * analytics event.
 */
package ru.torbevik.e0.l0.a.h.interactor

import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.e0.l0.a.h.gateway.RateLocalGateway

class IncreaseDialogShowCount(
    private val rateLocalGateway: RateLocalGateway,
    private val businessAnalyticsGateway: PropertyTracker
) {

    suspend operator fun invoke() {
        rateLocalGateway.setDialogShowCount(rateLocalGateway.getDialogShowCount() + 1)
        trackPopupView()
    }

    /**
     * The event name is a fixed string, so renaming it changes what analytics receives.
     */
    private fun trackPopupView() = businessAnalyticsGateway.trackEvent("rate_popup_view")
}
