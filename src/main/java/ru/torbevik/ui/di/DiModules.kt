/*
 * Declares Koin bindings for the settings and language-settings screens and hands them, together
 * with localeModule, to dependsOnModule. View models are declared with Koin's viewModel, and the
 * rest with factory, which builds a new instance on each request. Constructor arguments come from
 * get(), which resolves each one by type from the graph.
 */
package ru.torbevik.ui.di

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.MyBookApplication
import ru.torbevik.locale.di.localeModule
import ru.torbevik.feature.settings.domain.interactor.GetTotalBookFilesSizeInMbInteractor
import ru.torbevik.feature.settings.domain.interactor.HelpUrlProvider
import ru.torbevik.feature.settings.domain.interactor.SetAppLocaleImpl
import ru.torbevik.feature.settings.language.domain.FeatureFlagAvailability
import ru.torbevik.feature.settings.language.domain.LanguageSettingsAvailability
import ru.torbevik.locale.usecase.AppLocaleSetter
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.feature.settings.language.domain.LanguageSettingsInteractor
import ru.torbevik.feature.settings.language.model.LanguageItem
import ru.torbevik.feature.settings.language.presentation.LanguageSettingsViewModel
import ru.torbevik.locale.model.LocaleCatalog
import ru.torbevik.locale.usecase.AppLocaleProvider
import ru.torbevik.modules.dependsOnModule
import ru.torbevik.settings.viewmodel.SettingsViewModel

object DiModules {

    val modules = dependsOnModule(module {
        viewModel {
            SettingsViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // The language screen's list: the languages the app has (LocaleCatalog), each under its own
        // name, the app's current one checked.
        factory<LanguageSettingsInteractor> {
            // The catalog and the locale provider are resolved once per factory call, while the
            // current language is read anew on each getLanguages call.
            val catalog = get<LocaleCatalog>()
            val appLocale = get<AppLocaleProvider>()
            object : LanguageSettingsInteractor {
                override suspend fun getLanguages(): List<LanguageItem> {
                    val current = appLocale.getLocale().language
                    // Each name is the locale's language written in that same language, with its
                    // first character title-cased by that locale's rules. Checking compares
                    // language codes only, so two catalog locales that share a language, for
                    // example both "en", would both be checked.
                    return catalog.supportedLocales.map { locale ->
                        LanguageItem(
                            locale = locale,
                            name = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) },
                            description = null,
                            isChecked = locale.language == current
                        )
                    }
                }
            }
        }

        // PropertyTracker is named explicitly for the fourth argument, and the other three are
        // inferred from the constructor.
        viewModel { LanguageSettingsViewModel(get(), get(), get(), get<PropertyTracker>()) }

        factory<LanguageSettingsAvailability> {
            FeatureFlagAvailability(featureConfig = get())
        }

        factory {
            FeatureChecker(featureManager = get())
        }

        factory {
            HelpUrlProvider(getCurrentRegion = get())
        }

        factory<AppLocaleSetter> {
            // The Koin Context must be the MyBookApplication instance, or this cast throws when
            // the setter is created.
            SetAppLocaleImpl(
                currentApplicationLocaleGateway = get(),
                nichesLocalGateway = get(),
                genrePrefs = get(),
                application = get<Context>() as MyBookApplication
            )
        }

        factory {
            GetTotalBookFilesSizeInMbInteractor(
                getTextBookFilesSizeInMb = get(),
                getAudioBookFilesSize = get()
            )
        }
    }, localeModule)
}
