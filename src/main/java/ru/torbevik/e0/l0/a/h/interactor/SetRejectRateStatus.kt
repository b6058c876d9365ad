/*
 * Handles a skipped rating by pushing the next allowed popup date ten days ahead, then logging a
 * skip event to analytics.
 */
package ru.torbevik.e0.l0.a.h.interactor

import java.util.concurrent.TimeUnit
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.e0.l0.a.h.gateway.RateLocalGateway

/**
 * Handles the negative feedback.
 */
internal class SetRejectRateStatus(
    private val rateLocalGateway: RateLocalGateway,
    private val businessAnalyticsGateway: PropertyTracker,
) {
    private fun trackRateSkip() {
        businessAnalyticsGateway.trackEvent("rate_popup_click_skip")
    }

    suspend operator fun invoke() {
        // Absolute epoch time, now plus 864,000,000 ms; the unit argument tells the gateway how to
        // read it.
        rateLocalGateway.setNextAvailableDate(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10L), TimeUnit.MILLISECONDS)
        trackRateSkip()
    }
}
