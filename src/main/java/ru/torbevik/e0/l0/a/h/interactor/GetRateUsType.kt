/*
 * Returns the type from PopupRateUs on every call, with no caching.
 */
package ru.torbevik.e0.l0.a.h.interactor

import ru.torbevik.e0.l0.a.popup.PopupRateUs

class GetRateUsType(private val popupRateUs: PopupRateUs) {

    /**
     * The popup type string, e.g. "native".
     */
    operator fun invoke() = popupRateUs.getType()
}
