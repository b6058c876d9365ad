/*
 * Registers Koin factory definitions for the paywall view models and the text, eligibility and
 * product helpers they use. The companion holds one instance of the declaration class, which is
 * passed to module() as a lambda. Koin invokes it on a Module, and that call forwards to the
 * extension that registers the definitions. Each factory builds a new object per resolution from
 * collaborators in the graph. The helpers chain together: GoldPaywallText feeds
 * PaywallCarouselBuilder, which feeds PaywallTabViewModel.
 */
package ru.torbevik.cache.di

import android.content.res.Resources
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.partner.usecase.ProductProvider
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.data.repository.PaymentMethodsStorage
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.service.counter.LocalizedCounters
import ru.torbevik.credit.domain.interactor.CreditFeatureCheck
import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.trial.interactor.CachedProductsSource
import ru.torbevik.trial.interactor.SingleSubscriptionCheck
import ru.torbevik.trial.interactor.StrictTrialOfferCheck
import ru.torbevik.paywall2.BooksPerMonthFormatter
import ru.torbevik.paywall2.CachedDistinctProducts
import ru.torbevik.paywall2.CreditsAvailabilityChecker
import ru.torbevik.paywall2.CreditsTrialEligibility
import ru.torbevik.paywall2.GoldPaywallText
import ru.torbevik.paywall2.PaywallCarouselBuilder
import ru.torbevik.paywall2.PaywallTitleProvider
import ru.torbevik.paywall2.SilverPaywallText
import ru.torbevik.paywall2.TrialOfferEligibility
import ru.torbevik.paywall3.PaywallTabViewModel
import ru.torbevik.paywall3.SingleSubscriptionViewModel
import ru.torbevik.subscription.mapping.PurchasableSubscriptionResolver
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.ui.tour.screen.text.SubscribeButtonTextProvider
import ru.torbevik.ui.tour.screen.text.SubscriptionInfoFormatter
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.module.Module

/**
 * Implements the function type Koin takes as a module declaration; with a private constructor, the
 * companion is the only place an instance is made.
 */
internal class CacheModuleDefinitions private constructor() : (Module) -> Unit {

    /**
     * Koin calls this with the module being built; it only forwards to the extension so
     * definitions are written with Module as receiver.
     */
    override fun invoke(ctx: Module) = ctx.declareDefinitions()

    @Suppress("LongMethod")
    fun Module.declareDefinitions() {
        // Each resolution wraps the resolved single-subscription check in a new
        // SingleSubscriptionViewModel.
        factory {
            val singleSubscriptionCheck = get<SingleSubscriptionCheck>()
            SingleSubscriptionViewModel(singleSubscriptionCheck)
        }.also {
            // registered as a view model definition
            it.setIsViewModel()
        }
        factory {
            // The offer version is taken from the definition parameters by position 0, so callers
            // must pass it first in parametersOf, for example parametersOf(2).
            val offerVersion = it.get<Int>(0)
            val strictTrialOfferCheck = get<StrictTrialOfferCheck>()
            val propertyTracker = get<PropertyTracker>()
            val featureConfig = get<FeatureConfig>()
            val carrierGateway = get<CarrierGateway>()
            val paymentMethodsStorage = get<PaymentMethodsStorage>()
            val priceFormatter = get<PriceFormatter>()
            val productProvider = get<ProductProvider>()
            val subscriptionResolver = get<SubscriptionResolver>()
            val paywallTitleProvider = get<PaywallTitleProvider>()
            val purchasableSubscriptionResolver = get<PurchasableSubscriptionResolver>()
            val paywallCarouselBuilder = get<PaywallCarouselBuilder>()
            val subscriptionInfoFormatter = get<SubscriptionInfoFormatter>()
            val priceCalculator = get<PriceCalculator>()
            val subscribeButtonTextProvider = get<SubscribeButtonTextProvider>()
            // Resources is passed after booksPerMonthFormatter in the constructor call below, so
            // the argument order differs from these lookups and must keep matching the
            // constructor.
            val resources = get<Resources>()
            val booksPerMonthFormatter = get<BooksPerMonthFormatter>()
            val creditFeatureCheck = get<CreditFeatureCheck>()
            val trialOfferEligibility = get<TrialOfferEligibility>()
            val creditsTrialEligibility = get<CreditsTrialEligibility>()
            val creditsAvailabilityChecker = get<CreditsAvailabilityChecker>()
            // Twenty-one arguments: the offer version plus twenty resolved collaborators, each a
            // new instance wherever its definition is a factory.
            PaywallTabViewModel(
                offerVersion,
                strictTrialOfferCheck,
                propertyTracker,
                featureConfig,
                carrierGateway,
                paymentMethodsStorage,
                priceFormatter,
                productProvider,
                subscriptionResolver,
                paywallTitleProvider,
                purchasableSubscriptionResolver,
                paywallCarouselBuilder,
                subscriptionInfoFormatter,
                priceCalculator,
                subscribeButtonTextProvider,
                booksPerMonthFormatter,
                resources,
                creditFeatureCheck,
                trialOfferEligibility,
                creditsTrialEligibility,
                creditsAvailabilityChecker
            )
        }.also {
            // registered as a view model definition
            it.setIsViewModel()
        }
        // The tab view model resolves this too, so it gets its own title provider built on the
        // single-subscription check.
        factory {
            val singleSubscriptionCheck = get<SingleSubscriptionCheck>()
            PaywallTitleProvider(singleSubscriptionCheck)
        }
        factory {
            val creditFeatureCheck = get<CreditFeatureCheck>()
            val strictTrialOfferCheck = get<StrictTrialOfferCheck>()
            // Built from the strict trial check alone.
            TrialOfferEligibility(strictTrialOfferCheck)
        }
        factory {
            val creditFeatureCheck = get<CreditFeatureCheck>()
            val strictTrialOfferCheck = get<StrictTrialOfferCheck>()
            // Combines credit feature state with the strict trial check; each resolution yields a
            // separate instance.
            CreditsTrialEligibility(creditFeatureCheck, strictTrialOfferCheck)
        }
        factory {
            val creditFeatureCheck = get<CreditFeatureCheck>()
            // Credits availability is derived only from the credit feature check.
            CreditsAvailabilityChecker(creditFeatureCheck)
        }
        factory {
            val cachedProductsSource = get<CachedProductsSource>()
            // PaywallCarouselBuilder resolves this factory, so each builder gets a new wrapper
            // around the cached products source.
            CachedDistinctProducts(cachedProductsSource)
        }
        factory {
            val strictTrialOfferCheck = get<StrictTrialOfferCheck>()
            val resources = get<Resources>()
            val priceCalculator = get<PriceCalculator>()
            val booksPerMonthFormatter = get<BooksPerMonthFormatter>()
            // Gold text needs price and book-count formatting, so it pulls PriceCalculator and the
            // BooksPerMonthFormatter declared last in this module.
            GoldPaywallText(strictTrialOfferCheck, resources, priceCalculator, booksPerMonthFormatter)
        }
        factory {
            val regionResolver = get<RegionResolver>()
            // Silver text depends only on region resolution.
            SilverPaywallText(regionResolver)
        }
        factory {
            val resources = get<Resources>()
            val singleSubscriptionCheck = get<SingleSubscriptionCheck>()
            val localizedCounters = get<LocalizedCounters>()
            val regionResolver = get<RegionResolver>()
            val cachedDistinctProducts = get<CachedDistinctProducts>()
            val goldPaywallText = get<GoldPaywallText>()
            val silverPaywallText = get<SilverPaywallText>()
            // Resolving the builder first creates CachedDistinctProducts, GoldPaywallText and
            // SilverPaywallText from this module's factories, so a failure in any of them surfaces
            // here.
            PaywallCarouselBuilder(
                resources,
                singleSubscriptionCheck,
                localizedCounters,
                regionResolver,
                cachedDistinctProducts,
                goldPaywallText,
                silverPaywallText
            )
        }
        factory {
            val resources = get<Resources>()
            // As a factory, every consumer gets its own formatter.
            BooksPerMonthFormatter(resources)
        }
    }

    companion object {
        /**
         * The one declaration function that CacheModule hands to module().
         */
        val instance: (Module) -> Unit = CacheModuleDefinitions()
    }
}
