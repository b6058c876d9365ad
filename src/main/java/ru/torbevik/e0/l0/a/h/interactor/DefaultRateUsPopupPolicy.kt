/*
 * Decides whether the rate-us popup may appear for an action by matching it against the configured
 * action, then defers to the dialog availability check.
 */
package ru.torbevik.e0.l0.a.h.interactor

import ru.torbevik.rateus.action.RateDialogAction
import ru.torbevik.e0.l0.a.popup.PopupRateUs

internal class DefaultRateUsPopupPolicy(
    private val popupRateUs: PopupRateUs,
    private val isRateUsDialogAvailable: IsRateUsDialogAvailable
) : RateUsPopupPolicy {

    override suspend fun shouldShow(action: RateDialogAction): Boolean {
        val configAction = popupRateUs.getRateUsPopupConfig()

        return when (configAction) {
            action -> isRateUsDialogAvailable()
            // A configured RATE_BOOK lets every action through.
            RateDialogAction.RATE_BOOK -> isRateUsDialogAvailable()
            else -> false
        }
    }
}
