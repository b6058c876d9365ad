/*
 * Decides whether the rate dialog may be shown by checking stored state in a fixed order. A
 * positive force check wins over every stored value.
 */
package ru.torbevik.e0.l0.a.h.interactor

import ru.torbevik.e0.l0.a.h.gateway.RateLocalGateway

class IsRateUsDialogAvailable(
    private val rateLocalGateway: RateLocalGateway,
    private val shouldForceShowPopupRateUs: RateUsAvailability,
    private val getNextAvailableRateDateInMs: GetNextAvailableRateDateInMs
) {

    suspend operator fun invoke(): Boolean {
        return if (shouldForceShowPopupRateUs.isAvailable()) {
            true
        } else if (rateLocalGateway.isDone()) {
            false
        } else if (rateLocalGateway.getLaunchCount() < 10) {
            false
        } else if (getNextAvailableRateDateInMs.invoke() >= System.currentTimeMillis()) {
            false
        } else {
            // Counts 0 to 3 pass, so the dialog can be shown up to four times before the next
            // negative answer resets the count.
            rateLocalGateway.getDialogShowCount() <= 3
        }
    }

}
