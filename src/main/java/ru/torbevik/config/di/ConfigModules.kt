package ru.torbevik.config.di

import org.koin.dsl.module
import ru.torbevik.appconfig.DefaultApplicationConfig
import ru.torbevik.appconfig.FirebaseApplicationConfig
import ru.torbevik.appconfig.GetApplicationConfig
import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.modules.dependsOnModule
import ru.torbevik.modules.di.firebase.firebaseModule

val configModules = dependsOnModule(
    module {
        factory {
            FirebaseApplicationConfig(get())
        }
        // Built eagerly at startup. Sources are passed in order: stored preferences first, then
        // Firebase, then built-in defaults, so each later source is consulted only when an earlier
        // one has no value.
        single<ApplicationConfig>(createdAtStart = true) {
            val configs = mutableListOf<ApplicationConfig>()
            configs.add(get<SharedPreferencesConfig>())
            configs.add(get<FirebaseApplicationConfig>())
            configs.add(DefaultApplicationConfig())
            // The list is spread as varargs, so its order is the lookup order.
            GetApplicationConfig(*configs.toTypedArray())
        }
    },
    configDomainModule + firebaseModule
)
