/*
 * Credits are available when the credit feature check passes and a product is present; a null
 * product gives false.
 */
package ru.torbevik.paywall2

import ru.torbevik.credit.domain.interactor.CreditFeatureCheck
import ru.torbevik.model.Product

class CreditsAvailabilityChecker(
        private val isCreditsEnabled: CreditFeatureCheck
) {

    fun isCreditsAvailable(product: Product?): Boolean {
        return isCreditsEnabled() && product != null
    }
}
