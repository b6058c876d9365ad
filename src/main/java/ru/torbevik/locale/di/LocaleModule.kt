/*
 * Registers the locale classes in Koin as factories, so each injection builds a fresh object and
 * no instance is shared between callers. Constructor arguments are resolved by type from the graph
 * when an instance is created. LocaleStorage is the only class whose dependency is requested with
 * a parameter.
 */
package ru.torbevik.locale.di

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.torbevik.locale.usecase.AppLocaleProvider
import ru.torbevik.locale.usecase.ContextLocaleModifier
import ru.torbevik.locale.usecase.LocaleBasedOnRegion
import ru.torbevik.locale.usecase.LocalizedContextFactory
import ru.torbevik.locale.usecase.ResourcesHolder
import ru.torbevik.locale.usecase.SystemLocale
import ru.torbevik.locale.model.LocaleCatalog
import ru.torbevik.locale.model.LocaleStorage

val localeModule = module {
    factory { LocaleCatalog() }
    factory { ResourcesHolder(resources = get()) }
    // The preferences instance is requested with the name of the locale storage as a parameter
    factory { LocaleStorage(preferences = get { parametersOf("current_application_locale") }) }
    factory { ContextLocaleModifier() }
    factory { AppLocaleProvider(currentApplicationLocaleGateway = get(), getLocaleBasedOnRegion = get()) }
    factory { LocalizedContextFactory(getAppLocale = get(), modifyContextWithSelectedLocale = get()) }
    // Koin resolves get() only when an instance is created, so it does not matter that
    // AppLocaleProvider is declared before this dependency.
    factory { LocaleBasedOnRegion(isRegionEstonia = get(), getSystemLocale = get()) }
    factory { SystemLocale() }
}
