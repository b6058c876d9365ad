/*
 * Handles a negative rating by resetting the show count, pushing the next allowed date 90 days
 * ahead, and then sending an analytics event.
 */
package ru.torbevik.e0.l0.a.h.interactor

import java.util.concurrent.TimeUnit
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.e0.l0.a.h.gateway.RateLocalGateway

class SetNegativeRateStatus(
    private val getDateInMsAfter: GetDateInMsAfter,
    private val rateLocalGateway: RateLocalGateway,
    private val businessAnalyticsGateway: PropertyTracker
) {

    suspend operator fun invoke() {
        val dateMs = getDateInMsAfter.computeDateAfter(90, TimeUnit.DAYS)
        // Setting the count back to 0 lets the dialog be shown again in full once the 90 days are
        // over.
        rateLocalGateway.setDialogShowCount(0)
        rateLocalGateway.setNextAvailableDate(dateMs, TimeUnit.MILLISECONDS)
        trackNegativeClick()
    }

    private fun trackNegativeClick() = businessAnalyticsGateway.trackEvent("rate_popup_click_bad")
}
