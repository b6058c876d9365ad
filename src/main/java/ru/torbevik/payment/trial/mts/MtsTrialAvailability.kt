/*
 * Decides whether the MTS trial can be offered by gating on subscription id, carrier, MTS payment
 * method and feature flag before the shared trial-offer check.
 */
package ru.torbevik.payment.trial.mts

import ru.torbevik.cache.Carrier
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.di.payment.IsPaymentMethodAllowed
import ru.torbevik.trial.interactor.TrialOfferCheck
import ru.torbevik.net.model.Wallet

class MtsTrialAvailability(
    private val carrierGateway: CarrierGateway,
    private val featureManager: FeatureConfig,
    private val canOfferTrial: TrialOfferCheck,
    private val isPaymentMethodAvailable: IsPaymentMethodAllowed
) {

    /**
     * Returns false at the first failing gate: id 5 stops at once without reading the carrier,
     * while id 3 on MTS with all gates open yields canOfferTrial(3).
     */
    fun isMtsTrialAvailable(trialSubscriptionId: Int): Boolean {

        // The MTS trial is offered only for subscription 3
        if (trialSubscriptionId != 3) {
            return false
        }
        if (carrierGateway.carrier != Carrier.MTS) {
            return false
        }
        if (!isPaymentMethodAvailable.isAllowed(Wallet.Method.MTS)) {
            return false
        }
        if (!featureManager.isMtsTrialSubscriptionEnabled) {
            return false
        }
        return canOfferTrial.canOfferTrial(trialSubscriptionId)
    }
}
