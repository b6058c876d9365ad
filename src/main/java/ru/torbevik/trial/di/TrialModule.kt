package ru.torbevik.trial.di

import org.koin.dsl.module
import ru.torbevik.trial.interactor.PaymentPeriodMapper
import ru.torbevik.trial.interactor.StrictTrialOfferCheck
import ru.torbevik.trial.interactor.TrialEligibility
import ru.torbevik.trial.interactor.TrialOfferCheck
import ru.torbevik.feature.profile.di.interactorModule
import ru.torbevik.modules.dependsOnModule

/**
 * The trial bindings are registered together with interactorModule, which supplies GetProfile for
 * the checks below.
 */
val modules = dependsOnModule(
    module {
        factory { TrialOfferCheck(get()) }

        factory { PaymentPeriodMapper() }

        factory {
            StrictTrialOfferCheck(
                get()
            )
        }

        // TrialEligibility needs a SingleSubscriptionCheck and a ProductProvider, but neither is
        // bound in this module.
        factory {
            TrialEligibility(
                getProfile = get(),
                isOnlyOneSubscriptionAvailable = get(),
                getProductUseCase = get()
            )
        }
    },
    interactorModule
)
