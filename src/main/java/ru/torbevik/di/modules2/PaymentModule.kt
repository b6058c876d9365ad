/*
 * Registers the payment screen's objects with Koin so that view models and use cases are built on
 * request rather than by hand. Payment view models get their collaborators from the graph and take
 * screen data, such as a product or two strings, as resolve-time parameters. SMS payment is
 * assembled from the payment call and the processing wait, both backed by the API client. Trial
 * pricing is reached through the PriceCalculator binding, which both the trial view model and the
 * label formatter resolve. Client, config, region and flag objects come from definitions outside
 * this module.
 */
package ru.torbevik.di.modules2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.torbevik.billing.manager.SubscriptionAcknowledger
import ru.torbevik.billing.subs.sku.CachedProductSkuSource
import ru.torbevik.billing.subs.sku.InMemorySkuDetailsSource
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.data.repository.PaymentMethodsStorage
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.repository.FlagGateway
import ru.torbevik.partner.usecase.CreateAutoregAndAuthorizeUseCase
import ru.torbevik.interactor.payment.MakePaymentUseCase
import ru.torbevik.interactor.payment.PaymentRequestFactory
import ru.torbevik.cache.products.ClearProductsUseCase
import ru.torbevik.cache.products.GetProductsUseCase
import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.trial.interactor.CachedProductsSource
import ru.torbevik.model.Product
import ru.torbevik.net.MyBookApi
import ru.torbevik.paywall2.CachedDistinctProducts
import ru.torbevik.ui.payment.PaymentFailedFragment
import ru.torbevik.ui.payment.PaymentFragmentViewModel
import ru.torbevik.ui.payment.PaymentSuccessViewModel
import ru.torbevik.ui.payment.PaymentTrialViewModel
import ru.torbevik.ui.payment.WaitPaymentProcessingUseCase
import ru.torbevik.ui.payment.WaitStopPaymentProcessingUseCase
import ru.torbevik.ui.payment.usecase.CachedProductFinder
import ru.torbevik.ui.payment.usecase.CachedProductPriceFinder
import ru.torbevik.ui.payment.usecase.CurrentRegionRestrictionChecker
import ru.torbevik.ui.payment.usecase.IsoPeriodParser
import ru.torbevik.ui.payment.usecase.PayWithSmsUseCase
import ru.torbevik.ui.payment.usecase.PaymentMethodResolver
import ru.torbevik.ui.payment.usecase.PaymentMethodSelector
import ru.torbevik.ui.payment.usecase.RegionRestrictionChecker
import ru.torbevik.ui.payment.usecase.SubscriptionRegionRestrictionChecker
import ru.torbevik.ui.payment.usecase.TrialDaysFromConfig
import ru.torbevik.ui.payment.usecase.TrialPeriodLabelFormatter
import ru.torbevik.ui.payment.usecase.TrialPeriodResolver

/**
 * Payment Koin module.
 */
object PaymentModule {

    /**
     * Every entry is a factory or a view model, and none is a single. Each factory request builds
     * a new object. Koin resolves lazily, so entries may use types declared further down.
     */
    val koinModule = module {
        factory { MakePaymentUseCase(get<MyBookApi>()) }
        factory { PaymentRequestFactory() }

        viewModel {
            // The SKU source is resolved once per view model build. Its SKU list is read when the
            // acknowledger is resolved, and that list is then passed in as the acknowledger's
            // parameter.
            val cachedProductSkuSource: CachedProductSkuSource = get<CachedProductSkuSource>()
            PaymentFragmentViewModel(
                get<Context>().resources,
                get<FeatureConfig>(),
                get<RegionRestrictionChecker>(),
                get<CarrierGateway>(),
                get<SubscriptionAcknowledger> {
                    parametersOf(cachedProductSkuSource.getSkus())
                },
                get<PayWithSmsUseCase>(),
                get<PaymentMethodsStorage>()
            )
        }

        // The caller must pass two String parameters in this order, because they are read by
        // position. A missing or wrongly typed value fails when the model is resolved.
        viewModel { p ->
            PaymentFailedFragment.Model(
                p.component1<String>(),
                p.component2<String>(),
                get<CreateAutoregAndAuthorizeUseCase>()
            )
        }

        // The caller must pass the purchased Product as the first parameter. The product use cases
        // and Resources come from the graph.
        viewModel { p ->
            PaymentSuccessViewModel(
                p.component1<Product>(),
                get<GetProductsUseCase>(),
                get<ClearProductsUseCase>(),
                get<Resources>()
            )
        }

        // The PriceCalculator here resolves to a new TrialPeriodResolver, as bound below.
        viewModel { p ->
            PaymentTrialViewModel(
                get<Resources>(),
                p.component1<Product>(),
                get<PriceCalculator>(),
                get<PriceFormatter>(),
                get<TrialPeriodLabelFormatter>()
            )
        }

        factory { WaitPaymentProcessingUseCase(get<MyBookApi>()) }
        factory { WaitStopPaymentProcessingUseCase(get<MyBookApi>()) }
        // The storage is given the SharedPreferences that the graph resolves with the name
        // parameter "payment_methods".
        factory { PaymentMethodsStorage(get<SharedPreferences> { parametersOf("payment_methods") }) }

        factory { CurrentRegionRestrictionChecker(get<RegionResolver>()) }
        factory { RegionRestrictionChecker(get<RegionResolver>()) }
        factory { PaymentMethodResolver(get<FeatureConfig>(), get<FlagGateway>()) }
        factory { PaymentMethodSelector(get<FlagGateway>()) }
        factory { CachedProductFinder(get<CachedProductsSource>()) }

        // Callers ask for the PriceCalculator interface but get a TrialPeriodResolver. It combines
        // configured trial days, ISO period parsing and in-memory SKU details.
        factory<PriceCalculator> {
            TrialPeriodResolver(get<TrialDaysFromConfig>(), get<IsoPeriodParser>(), get<InMemorySkuDetailsSource>())
        }
        factory { IsoPeriodParser() }
        factory { TrialDaysFromConfig(get<FeatureConfig>()) }

        factory { CachedProductPriceFinder(get<CachedDistinctProducts>()) }
        // SMS payment composes the payment request use case with the processing wait. Both get
        // their own MyBookApi-backed instances.
        factory { PayWithSmsUseCase(get<MakePaymentUseCase>(), get<WaitPaymentProcessingUseCase>()) }
        // The formatter gets its own calculator instance, separate from the one given to the trial
        // view model.
        factory { TrialPeriodLabelFormatter(get<PriceCalculator>()) }
        factory { SubscriptionRegionRestrictionChecker(get<RegionResolver>()) }
    }
}
