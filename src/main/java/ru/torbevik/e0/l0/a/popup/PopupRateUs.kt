/*
 * Supplies whether the rate-us popup is enabled, its type name and its dialog configuration.
 */
package ru.torbevik.e0.l0.a.popup

import ru.torbevik.rateus.action.RateDialogAction

interface PopupRateUs {
    fun isEnabled(): Boolean

    fun getType(): String

    fun getRateUsPopupConfig(): RateDialogAction
}
