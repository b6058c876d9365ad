/*
 * Registers Koin factories for the config readers, the feature-enabled helpers and
 * SharedPreferencesConfig, so each request builds a new instance from dependencies resolved out of
 * the graph.
 */
package ru.torbevik.config.di

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.torbevik.feature.config.domain.readers.BooleanConfigReader
import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck
import ru.torbevik.feature.config.domain.readers.FeatureEnabledConsumer
import ru.torbevik.feature.config.domain.readers.FeatureEnabledProvider
import ru.torbevik.feature.config.domain.readers.LongConfigReader

val configDomainModule = module {
    factory<BooleanConfigReader> {
        BooleanConfigReader(get())
    }
    factory<LongConfigReader> {
        LongConfigReader(get())
    }
    factory<SharedPreferencesConfig> {
        // The "user_application_config" parameter goes to the SharedPreferences definition, which
        // picks the store this config reads and writes.
        SharedPreferencesConfig(get { parametersOf("user_application_config") })
    }
    factory<FeatureEnabledCheck> { FeatureEnabledCheck(get()) }
    factory<FeatureEnabledConsumer> { FeatureEnabledConsumer(get()) }
    factory<FeatureEnabledProvider> { FeatureEnabledProvider(get()) }
}
