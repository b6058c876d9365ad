/*
 * Registers the trial checks as Koin factories, so each injection builds a new instance, and
 * bundles them with interactorModule through dependsOnModule. The cached products feed two paths.
 * CachedProductsSource feeds CachedProductCounter, then SingleSubscriptionCheck, then
 * TrialEligibility. CachedProductFinder serves as the ProductProvider that TrialEligibility
 * queries.
 */
package ru.torbevik.trial.di

import org.koin.dsl.module
import ru.torbevik.cache.products.CachedProductFinder
import ru.torbevik.cache.products.CachedProductsUseCase
import ru.torbevik.partner.usecase.ProductProvider
import ru.torbevik.trial.interactor.CachedProductCounter
import ru.torbevik.trial.interactor.CachedProductsSource
import ru.torbevik.trial.interactor.PaymentPeriodMapper
import ru.torbevik.trial.interactor.SingleSubscriptionCheck
import ru.torbevik.trial.interactor.StrictTrialOfferCheck
import ru.torbevik.trial.interactor.TrialEligibility
import ru.torbevik.trial.interactor.TrialOfferCheck
import ru.torbevik.feature.profile.di.interactorModule
import ru.torbevik.modules.dependsOnModule

val modules = dependsOnModule(
    module {
        // The single get() is resolved by the constructor's parameter type, GetProfile, as it is
        // for StrictTrialOfferCheck below.
        factory { TrialOfferCheck(get()) }

        factory { PaymentPeriodMapper() }

        factory {
            StrictTrialOfferCheck(
                get()
            )
        }

        // The cached products (the in-memory ProductsStore of di/modules2/ProductsModule) that the
        // trial checks, the paywall and the payment screens read.
        factory<CachedProductsSource> { CachedProductsUseCase(get()) }
        // Bound to the ProductProvider interface so TrialEligibility receives it as
        // getProductUseCase.
        factory<ProductProvider> { CachedProductFinder(get()) }
        factory { CachedProductCounter(get()) }
        factory { SingleSubscriptionCheck(get()) }

        // Each named get() resolves by parameter type: GetProfile, SingleSubscriptionCheck and
        // ProductProvider.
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
