/*
 * Koin module that builds a new MegafonTrialAvailability or FeatureVariantProvider on each
 * request, resolving every dependency with get().
 */
package ru.torbevik.payment.trial.megafon

import org.koin.dsl.module

val module = module {

    factory {
        MegafonTrialAvailability(
            carrierGateway = get(),
            featureManager = get(),
            canOfferTrial = get(),
            isPaymentMethodAvailable = get()
        )
    }

    factory {
        FeatureVariantProvider(featureManager = get())
    }
}
