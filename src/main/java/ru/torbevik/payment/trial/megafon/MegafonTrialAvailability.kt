/*
 * Decides whether the Megafon trial can be offered by checking carrier, payment method and feature
 * flag in turn, then deferring to the shared trial-offer check.
 */
package ru.torbevik.payment.trial.megafon

import ru.torbevik.cache.Carrier
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.di.payment.IsPaymentMethodAllowed
import ru.torbevik.trial.interactor.TrialOfferCheck
import ru.torbevik.net.model.Wallet

class MegafonTrialAvailability(
    private val carrierGateway: CarrierGateway,
    private val featureManager: FeatureConfig,
    private val canOfferTrial: TrialOfferCheck,
    private val isPaymentMethodAvailable: IsPaymentMethodAllowed
) {

    /**
     * Returns false at the first failing gate, so canOfferTrial is reached only when carrier,
     * payment method and flag all pass.
     */
    fun isMegafonTrialAvailable(trialSubscriptionId: Int): Boolean {

        if (carrierGateway.carrier != Carrier.MEGAFON) {
            return false
        }
        if (!isPaymentMethodAvailable.isAllowed(Wallet.Method.MEGAFON)) {
            return false
        }
        if (!featureManager.isMegafonTrialSubscriptionEnabled) {
            return false
        }
        return canOfferTrial.canOfferTrial(trialSubscriptionId)
    }
}
