/*
 * Koin module that wires the deferred deep-link attribution classes together. DeepLinkStorageImpl
 * is bound to the DeepLinkStorage interface, and the repository and the get and delete use cases
 * receive it through get(). The AppsFlyer conversion handler in turn receives the repository.
 * GetDeferredFirebaseDynamicLinksUri receives the Firebase object. Every binding here is a
 * factory, so each resolution builds a new object rather than sharing one.
 */
package ru.torbevik.di2

import com.google.firebase.ktx.Firebase
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.features.attribution.deeplink.AppsFlyerConversionHandler
import ru.torbevik.features.attribution.deeplink.DeepLinkStorage
import ru.torbevik.features.attribution.deeplink.DeepLinkStorageImpl
import ru.torbevik.features.attribution.deeplink.domain.DeferredLinkRepository
import ru.torbevik.features.attribution.deeplink.domain.DeleteDeferredDeepLink
import ru.torbevik.features.attribution.deeplink.domain.GetDeferredDeepLink
import ru.torbevik.features.attribution.deeplink.domain.GetDeferredFirebaseDynamicLinksUri
import ru.torbevik.features.attribution.tracking.TrackerStateHolder

/**
 * An application dependency injection module
 */
object AppModule {

    /**
     * With override false, loading a second definition for a type already declared fails instead
     * of replacing it; createdAtStart false keeps anything from being built when Koin starts.
     */
    val module: Module = module(
        override = false,
        createdAtStart = false
    ) {
        // Firebase is a Kotlin object, so this factory hands out the same instance on every call.
        factory { Firebase }
        factory {
            GetDeferredFirebaseDynamicLinksUri(get())
        }

        factory<DeepLinkStorage> {
            DeepLinkStorageImpl()
        }
        // Registered under the AppsFlyer listener interface, so code that resolves that listener
        // type receives this handler.
        factory<com.appsflyer.AppsFlyerConversionListener> {
            AppsFlyerConversionHandler(
                deferredLinkRepository = get(),
            )
        }
        factory {
            DeferredLinkRepository(
                deepLinkStorage = get()
            )
        }
        factory {
            GetDeferredDeepLink(
                deepLinkStorage = get()
            )
        }
        factory {
            DeleteDeferredDeepLink(
                deepLinkStorage = get()
            )
        }

        // AppsFlyerTracker (analytics module) and ApiConfig (the player's module) are defined where
        // they live; Koin 2.1 refuses a second definition of a type.
        factory { TrackerStateHolder(get()) }
    }
}
