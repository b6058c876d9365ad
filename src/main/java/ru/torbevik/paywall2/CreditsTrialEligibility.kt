/*
 * Decides whether a credits trial applies: the product must be non-null and have a discount,
 * credits must be enabled, and a strict trial must be offered for the product's level rank,
 * checked in that short-circuit order.
 */
package ru.torbevik.paywall2

import ru.torbevik.credit.domain.interactor.CreditFeatureCheck
import ru.torbevik.trial.interactor.StrictTrialOfferCheck
import ru.torbevik.model.Product

class CreditsTrialEligibility(
        private val isCreditsEnabled: CreditFeatureCheck,
        private val isSubscriptionTrialOfferAvailableForUser: StrictTrialOfferCheck
) {

    fun isCreditsTrialEligible(product: Product?): Boolean {
        return product != null && product.hasDiscount()
                && isCreditsEnabled()
                && isSubscriptionTrialOfferAvailableForUser.canOfferStrictTrial(product.level.rank)
    }
}
