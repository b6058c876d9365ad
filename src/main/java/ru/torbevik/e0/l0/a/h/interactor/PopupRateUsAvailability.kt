/*
 * Reports the rate-us feature as available exactly when the popup config says it is enabled.
 */
package ru.torbevik.e0.l0.a.h.interactor

import ru.torbevik.e0.l0.a.popup.PopupRateUs

/**
 * Provide client rate us availability.
 */
internal class PopupRateUsAvailability(
    private val popupRateUs: PopupRateUs,
) : RateUsAvailability {
    override fun isAvailable(): Boolean = popupRateUs.isEnabled()
}
