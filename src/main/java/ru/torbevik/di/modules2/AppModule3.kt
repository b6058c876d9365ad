/*
 * Declares Koin factory bindings for device registration, authorization, downloaded-content
 * counting, catalog filters and region checks, so each resolution builds a new instance. Filter
 * resolution is chained: the supported-filters use case takes a FilterPreset parameter and
 * forwards it to a nested lookup, while its language and book-type filter sources are resolved
 * without parameters. Dependencies come from whatever other modules are loaded alongside this one.
 */
package ru.torbevik.di.modules2

import android.content.res.Resources
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.MyBookApplication
import ru.torbevik.filters.interactor.FilterItemsProvider
import ru.torbevik.filters.interactor.FilterListProvider
import ru.torbevik.filters.interactor.GetSupportedFiltersUseCase
import ru.torbevik.filters.interactor.SupportedFiltersFetcher
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.e0.t0.share.ViewTracker
import ru.torbevik.data.mapper.LanguageNameResolver
import ru.torbevik.feature.filters.domain.model.FilterPreset
import ru.torbevik.partner.usecase.CreateAutoregAndAuthorizeUseCase
import ru.torbevik.partner.usecase.DownloadedContentCounter
import ru.torbevik.feature.filters.BasicSubscriptionFilterProvider
import ru.torbevik.feature.filters.BookTypeFilterProvider
import ru.torbevik.feature.filters.GetSupportedLanguageFiltersImpl
import ru.torbevik.feature.filters.SubscriptionFilterProvider
import ru.torbevik.feature.filters.GetSupportedFiltersUseCaseImpl
import ru.torbevik.net.registration.RegisterDeviceUseCase
import ru.torbevik.booklist.usecases.RegionChecker
import ru.torbevik.trial.interactor.SingleSubscriptionCheck
import ru.torbevik.ui.auth.usecase.SocialNetworksAuthUseCase
import ru.torbevik.ui.views.subscription.IdValidator

object AppModule3 {
    val module = module {
        factory {
            // The named qualifiers pick the specific "deviceId" and "appVersion" definitions, and
            // Koin fails at resolution time if no loaded module declares them.
            RegisterDeviceUseCase(
                api = get(),
                deviceId = get(named("deviceId")),
                appVersion = get(named("appVersion")),
                advertisingIdProvider = get(),
                appsFlyerGateway = get(),
            )
        }

        factory {
            CreateAutoregAndAuthorizeUseCase(
                authRepository = get(),
                authorizationCredentialsGateway = get(),
                localProfileGateway = get(),
            )
        }

        // The downloaded text books and audiobooks (feedback's report, My Books).
        factory { DownloadedContentCounter(get(), get()) }

        // The application is requested as MyBookApplication by exact type, so a binding under that
        // type is needed.
        factory {
            SocialNetworksAuthUseCase(
                authRepository = get(),
                application = get<MyBookApplication>(),
                getRequiredDataUseCase = get(),
            )
        }

        // Callers must pass the preset with parametersOf. It is handed on to the lookup that fills
        // the subscription-filters argument, so that lookup receives the same preset.
        factory<GetSupportedFiltersUseCase> { (preset: FilterPreset) ->
            GetSupportedFiltersUseCaseImpl(
                getSupportedSubscriptionFilters = get { parametersOf(preset) },
                getSupportedLanguageFilters = get(),
                getSupportedBookTypeFilters = get(),
            )
        }
        factory<FilterItemsProvider> { (preset: FilterPreset) ->
            // Both dependencies are resolved up front, whatever the preset
            val resources: Resources = get()
            val singleSubscriptionCheck: SingleSubscriptionCheck = get()
            // This when is the factory's result, so it must cover every FilterPreset. DEFAULT
            // yields the provider that also consults the single-subscription check, while PODCAST
            // gets the basic provider that takes only resources.
            when (preset) {
                FilterPreset.DEFAULT -> SubscriptionFilterProvider(
                    resources = resources,
                    isOnlyOneSubscriptionAvailable = singleSubscriptionCheck,
                )

                FilterPreset.PODCAST -> BasicSubscriptionFilterProvider(
                    resources = resources,
                )
            }

        }
        // Bound to the interface type, so consumers resolve FilterListProvider and never the
        // concrete class.
        factory<FilterListProvider> {
            BookTypeFilterProvider(
                isBookSyncedLabelVisibleUseCase = get(),
                filterBookTypeMapper = get(),
            )
        }

        factory<SupportedFiltersFetcher> {
            GetSupportedLanguageFiltersImpl(
                getServiceInfoUseCase = get(),
                filterLanguageMapper = get(),
                languageMapper = get(),
                resources = get(),
            )
        }

        factory {
            LanguageNameResolver()
        }

        // Both this binding and ViewTracker resolve RegionResolver by explicit type.
        factory { RegionChecker(get<RegionResolver>()) }
        factory { IdValidator() }
        factory { ViewTracker(get<RegionResolver>()) }
    }
}
