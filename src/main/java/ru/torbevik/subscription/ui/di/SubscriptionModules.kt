/*
 * Declares the subscription screen's Koin modules. One local module holds resolvers, text
 * builders, a feature-flag store and the offer view model, and dependsOnList combines it with
 * analyticsModules plus serviceModules. Many get() calls here, such as those for ProductProvider
 * or Resources, need bindings that are not declared in this local module. Every local binding is a
 * factory or a viewModel, so each resolution builds a new object rather than reusing a single
 * instance.
 */
package ru.torbevik.subscription.ui.di

import android.content.SharedPreferences
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.analytics.analyticsModules
import ru.torbevik.paywall.offer.source.OfferSourceType
import ru.torbevik.subscription.ui.text.PriceAfterTrialText
import ru.torbevik.subscription.ui.text.SubscriptionButtonText
import ru.torbevik.feature.paywall.presentation.OfferAfterPreviewTextBookViewModel
import ru.torbevik.feature.book.storage.di.serviceModules
import ru.torbevik.model.AccessLevel
import ru.torbevik.modules.dependsOnList
import ru.torbevik.design.subscription.style.resolver.SubscriptionBackgroundResolver
import ru.torbevik.design.subscription.style.resolver.SubscriptionIconResolver
import ru.torbevik.feature.flags.FeatureFlagStore
import ru.torbevik.ui.payment.subscription.SubscriptionNameResolver
import ru.torbevik.ui.payment.subscription.SubscriptionSettings
import ru.torbevik.ui.payment.subscription.TillDateResolver

val subscriptionModules: List<Module> = dependsOnList(
    module {
        // The payment success screen's header: name, icon, background and till date by level.
        factory { SubscriptionNameResolver() }
        factory { SubscriptionIconResolver() }
        factory { SubscriptionBackgroundResolver() }
        factory { TillDateResolver() }
        factory { SubscriptionSettings(get()) }
        // The SharedPreferences binding is resolved with the parameter "feature_flags", so the
        // definition that provides it must accept that parameter.
        factory { FeatureFlagStore(get<SharedPreferences> { parametersOf("feature_flags") }) }

        // Named arguments keep these get() calls matched to the constructor's dependency types.
        // For example, getTrialDays resolves to a PriceCalculator.
        factory {
            SubscriptionButtonText(
                isSubscriptionTrialOfferAvailableForUser = get(),
                getProductUseCase = get(),
                getTrialDays = get(),
                resources = get()
            )
        }

        factory {
            PriceAfterTrialText(
                getProductUseCase = get(),
                formatPrice = get(),
                resources = get()
            )
        }

        // Callers must pass bookId and then offerSourceType as parameters, in that order. The
        // level is fixed to AUDIO, which is the only level SubscriptionButtonText handles without
        // throwing.
        viewModel { (
            bookId: Long, offerSourceType: OfferSourceType
        ) ->
            OfferAfterPreviewTextBookViewModel(
                bookId = bookId,
                offerSourceType = offerSourceType,
                isSubscriptionTrialOfferAvailableForUser = get(),
                getSubscriptionPriceAfterTrialPeriodText = get(),
                businessAnalyticsGateway = get(),
                getSubscribeButtonText = get(),
                getAudioBookCount = get(),
                getProductUseCase = get(),
                getTextBookCount = get(),
                getLegalInfoUrl = get(),
                subscriptionLevel = AccessLevel.AUDIO
            )
        }
    },
    analyticsModules + serviceModules
)
