package ru.torbevik.e0.l0.a.h.interactor

import ru.torbevik.e0.l0.a.popup.PopupRateUs

class GetRateUsTitle(private val popupRateUs: PopupRateUs) {

    /**
     * The popup type string serves as the title.
     */
    operator fun invoke() = popupRateUs.getType()
}
