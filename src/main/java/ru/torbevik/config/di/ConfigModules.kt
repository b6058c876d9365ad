/*
 * Defines one eagerly created ApplicationConfig that combines shared-preferences, Firebase and
 * default configs, with the domain and Firebase modules attached as dependencies through
 * dependsOnModule.
 */
package ru.torbevik.config.di

import org.koin.dsl.module
import ru.torbevik.appconfig.CompositeConfig
import ru.torbevik.appconfig.DefaultFeatureConfig
import ru.torbevik.appconfig.FirebaseConfig
import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.modules.dependsOnModule
import ru.torbevik.di.modules2.firebaseModule

val configModules = dependsOnModule(
    module {
        factory {
            FirebaseConfig(get())
        }
        // Because of createdAtStart, Koin builds this when it starts, so a missing dependency
        // fails at launch rather than on first use.
        single<ApplicationConfig>(createdAtStart = true) {
            // The list order is the argument order given to CompositeConfig.
            val configs = mutableListOf<ApplicationConfig>()
            configs.add(get<SharedPreferencesConfig>())
            configs.add(get<FirebaseConfig>())
            configs.add(DefaultFeatureConfig())
            CompositeConfig(*configs.toTypedArray())
        }
    },
    configDomainModule + firebaseModule
)
