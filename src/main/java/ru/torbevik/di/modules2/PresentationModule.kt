/*
 * Registers the presentation-layer objects with Koin: text providers, resolvers and formatters for
 * the subscription, payment and tour screens, plus the rate-us interactors and their two view
 * models. Each `factory` builds a new instance every time it is requested. Each `get()` argument
 * is resolved by type from the definitions Koin has loaded, whether they sit in this module or
 * another one. The module is private and reached only through `getModule`, so it must be loaded
 * together with the modules that supply resources, region, book counters and subscription flags.
 * If a definition is missing, Koin fails only when that object is first resolved, not when this
 * module is declared.
 */
package ru.torbevik.di.modules2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.booklist.usecases.TrialInfoFormatter
import ru.torbevik.feature.rate.us.domain.interactor.RateService
import ru.torbevik.feature.settings.domain.interactor.SubscriptionBuyTitleProvider
import ru.torbevik.feature.settings.domain.interactor.SubscriptionTitleProvider
import ru.torbevik.ui.payment.usecase.PaymentAnnotationFormatter
import ru.torbevik.ui.payment.usecase.PaymentGradientResolver
import ru.torbevik.ui.payment.usecase.PaymentInfoTitleResolver
import ru.torbevik.ui.payment.usecase.PaymentSuccessTextResolver
import ru.torbevik.ui.payment.usecase.PaymentTitleResolver
import ru.torbevik.ui.payment.usecase.RebillTitleResolver
import ru.torbevik.e0.l0.a.h.interactor.DefaultRateUsPopupPolicy
import ru.torbevik.e0.l0.a.h.interactor.GetDateInMsAfter
import ru.torbevik.e0.l0.a.h.interactor.GetNextAvailableRateDateInMs
import ru.torbevik.e0.l0.a.h.interactor.GetRateUsType
import ru.torbevik.e0.l0.a.h.interactor.IncreaseDialogShowCount
import ru.torbevik.e0.l0.a.h.interactor.IsRateUsDialogAvailable
import ru.torbevik.e0.l0.a.h.interactor.PopupRateUsAvailability
import ru.torbevik.e0.l0.a.h.interactor.RateUsAvailability
import ru.torbevik.e0.l0.a.h.interactor.RateUsPopupPolicy
import ru.torbevik.e0.l0.a.h.interactor.RatingChecker
import ru.torbevik.e0.l0.a.h.interactor.SetNegativeRateStatus
import ru.torbevik.e0.l0.a.h.interactor.SetPositiveRateStatus
import ru.torbevik.e0.l0.a.h.interactor.SetRejectRateStatus
import ru.torbevik.e0.l0.a.h.interactor.ShowRateUsPopup
import ru.torbevik.e0.l0.a.h.interactor.StartCustomReviewFlow
import ru.torbevik.e0.l0.a.h.interactor.StartNativeReviewFlow
import ru.torbevik.rateus.dialog.RateUsDialogViewModel
import ru.torbevik.rateus.dialog.RateUsViewModel
import ru.torbevik.ui.payments.SubscriptionAccessType
import ru.torbevik.ui.profile.subscription.SubscriptionIconMapper
import ru.torbevik.ui.profile.subscription.SubscriptionTitleMapper
import ru.torbevik.ui.tour.screen.text.SubscribeButtonTextProvider
import ru.torbevik.ui.tour.screen.text.SubscriptionInfoFormatter
import ru.torbevik.ui.tour.screen.text.Tour1HeaderProvider
import ru.torbevik.ui.tour.screen.text.Tour1TextProvider
import ru.torbevik.ui.tour.screen.text.Tour4TextProvider
import ru.torbevik.ui.views.subscription.SubscriptionTitleResolver

/**
 * As a Kotlin `object`, this holds a single `Module` built once on first access, so every caller
 * of `getModule` receives that same instance.
 */
object PresentationModule {

    /**
     * The `module { }` lambda runs immediately and records the definitions, but no factory body
     * runs until something injects that type.
     */
    private val module: Module = module {
        // This constructor, like the six similar ones below, takes only
        // `isOnlyOneSubscriptionAvailable`. Because lookup is by type, all of them receive
        // whatever single definition of that type Koin holds.
        factory {
            SubscriptionBuyTitleProvider(
                isOnlyOneSubscriptionAvailable = get()
            )
        }
        factory {
            SubscriptionTitleProvider(
                isOnlyOneSubscriptionAvailable = get()
            )
        }
        factory {
            SubscriptionTitleMapper(
                isOnlyOneSubscriptionAvailable = get()
            )
        }
        factory {
            RebillTitleResolver(
                isOnlyOneSubscriptionAvailable = get()
            )
        }
        factory {
            SubscriptionIconMapper()
        }
        factory {
            PaymentSuccessTextResolver(
                isOnlyOneSubscriptionAvailable = get()
            )
        }
        factory {
            SubscriptionTitleResolver(
                isOnlyOneSubscriptionAvailable = get()
            )
        }
        // `Tour4TextProvider`, `Tour1TextProvider` and `TrialInfoFormatter` take the same three
        // dependencies. Named arguments keep each `get()` tied to its parameter even if the
        // constructor order changes.
        factory {
            Tour4TextProvider(
                resources = get(),
                getCurrentRegion = get(),
                getFormattedBookCounters = get()
            )
        }
        factory {
            Tour1HeaderProvider(
                getCurrentRegion = get()
            )
        }
        factory {
            Tour1TextProvider(
                resources = get(),
                getCurrentRegion = get(),
                getFormattedBookCounters = get()
            )
        }
        factory {
            SubscribeButtonTextProvider(
                resources = get()
            )
        }
        factory {
            TrialInfoFormatter(
                resources = get(),
                getCurrentRegion = get(),
                getFormattedBookCounters = get()
            )
        }
        // Factories with no arguments still produce a fresh object per injection, because nothing
        // here is declared as `single`.
        factory {
            SubscriptionAccessType()
        }
        factory {
            PaymentTitleResolver(
                isOnlyOneSubscriptionAvailable = get()
            )
        }
        factory {
            PaymentInfoTitleResolver(
                isOnlyOneSubscriptionAvailable = get()
            )
        }
        factory {
            PaymentAnnotationFormatter(
                resources = get(),
                isOnlyOneSubscriptionAvailable = get(),
                getFormattedBookCounters = get()
            )
        }
        factory {
            PaymentGradientResolver()
        }
        // `formatPriceUseCase` and `isCreditsEnabled` are not declared in this module, so they
        // must come from another loaded module.
        factory {
            SubscriptionInfoFormatter(
                resources = get(),
                formatPriceUseCase = get(),
                isCreditsEnabled = get()
            )
        }
        factory { RateService() }
        // Rate-us: what the dialog and the book-finished screen ask for; state in RateLocalGateway
        // (PreferencesModule), the popup's config in PopupRateUs (FeatureModule).
        factory { RatingChecker() }
        factory { GetDateInMsAfter() }
        // Each positional `get()` takes its type from the matching constructor parameter.
        // Reordering parameters of distinct types therefore needs no change here, but adding a
        // parameter does.
        factory { SetPositiveRateStatus(get(), get()) }
        factory { SetNegativeRateStatus(get(), get(), get()) }
        factory { SetRejectRateStatus(get(), get()) }
        factory { IncreaseDialogShowCount(get(), get()) }
        // The explicit type argument registers this definition under the `RateUsAvailability`
        // interface only. Code that asks for `PopupRateUsAvailability` directly will not find it.
        factory<RateUsAvailability> { PopupRateUsAvailability(get()) }
        factory { GetNextAvailableRateDateInMs(get(), get()) }
        factory { IsRateUsDialogAvailable(get(), get(), get()) }
        // The same rule applies here: consumers must depend on `RateUsPopupPolicy`, not on
        // `DefaultRateUsPopupPolicy`.
        factory<RateUsPopupPolicy> { DefaultRateUsPopupPolicy(get(), get()) }
        factory { GetRateUsType(get()) }
        factory { StartCustomReviewFlow() }
        factory { StartNativeReviewFlow() }
        factory { ShowRateUsPopup(get(), get(), get()) }
        // `viewModel` ties each instance to its owner's ViewModel store, so it survives
        // configuration changes. Its four dependencies are resolved once, when the view model is
        // created.
        viewModel { RateUsDialogViewModel(get(), get(), get(), get()) }
        viewModel { RateUsViewModel(get(), get()) }
    }

    /**
     * Returns the prebuilt module rather than building a new one, so repeated calls hand Koin
     * identical definitions.
     */
    fun getModule(): Module {
        return this.module
    }
}
