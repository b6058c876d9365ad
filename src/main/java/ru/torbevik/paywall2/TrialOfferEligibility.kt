/*
 * Allows a trial only when a product is given, none is owned yet, and a strict trial can be
 * offered for that product's level rank.
 */
package ru.torbevik.paywall2

import ru.torbevik.trial.interactor.StrictTrialOfferCheck
import ru.torbevik.model.Product

class TrialOfferEligibility(
        private val isSubscriptionTrialOfferAvailableForUser: StrictTrialOfferCheck
) {

    fun isTrialEligible(
            product: Product?,
            ownedProduct: Product?
    ): Boolean {
        return product != null && ownedProduct == null
                && isSubscriptionTrialOfferAvailableForUser.canOfferStrictTrial(product.level.rank)
    }
}
