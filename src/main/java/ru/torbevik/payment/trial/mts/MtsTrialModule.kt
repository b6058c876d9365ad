/*
 * Koin module that creates a fresh MtsTrialAvailability per request, resolving all four
 * dependencies via get().
 */
package ru.torbevik.payment.trial.mts

import org.koin.dsl.module

val module = module {

    factory {
        MtsTrialAvailability(
            carrierGateway = get(),
            featureManager = get(),
            canOfferTrial = get(),
            isPaymentMethodAvailable = get()
        )
    }
}
