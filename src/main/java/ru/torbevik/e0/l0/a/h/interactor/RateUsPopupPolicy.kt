/*
 * Decides, per rate dialog action, whether the rate-us popup should appear.
 */
package ru.torbevik.e0.l0.a.h.interactor

import ru.torbevik.rateus.action.RateDialogAction

interface RateUsPopupPolicy {
    suspend fun shouldShow(action: RateDialogAction): Boolean
}
