/*
 * Declares the Koin definitions for the analytics layer and joins them with firebaseModule through
 * dependsOnModule. Every entry is a factory, so each resolution builds a new object instead of
 * reusing a cached one. The Firebase, Yandex and AppsFlyer trackers are resolved by type and then
 * fed into the batch, broadcaster and dispatcher.
 */
package ru.torbevik.analytics

import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.analytics.dispatch.AnalyticsDispatcher
import ru.torbevik.common.EventTracker
import ru.torbevik.analytics2.BasicTracker
import ru.torbevik.analytics2.KeyProvider
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.analytics.profile.NewUserTracker
import ru.torbevik.analytics.profile.RegistrationDateTracker
import ru.torbevik.analytics.tracker.AnalyticsBatch
import ru.torbevik.analytics.tracker.AnalyticsBroadcaster
import ru.torbevik.analytics.tracker.AnalyticsByTags
import ru.torbevik.analytics.tracker.TaggedTracker
import ru.torbevik.gang018.utils.analytics.PurchaseTracker
import ru.torbevik.di.modules2.firebaseModule
import ru.torbevik.modules.dependsOnModule

val analyticsModules: List<Module> = dependsOnModule(
    module {
        factory { AnalyticsTracker.eventLogger }
        factory { AnalyticsTracker.screenLogger }
        // Requests for EventTracker are answered through the AnalyticsTracker.ScreenEventLogger
        // definition, so no separate implementation is registered for that interface.
        factory<EventTracker> { get<AnalyticsTracker.ScreenEventLogger>() }
        factory<PropertyTracker> { IpEventTracker() }
        factory<BasicTracker> { GlobalPropsFirebaseTracker() }
        // The lazy wrapper defers resolving FirebaseAnalytics until PurchaseTracker first reads
        // it.
        factory { PurchaseTracker(lazy { get<FirebaseAnalytics>() }) }
        factory<KeyProvider> { AppsFlyerUidProvider(get(), get()) }
        factory { AppsFlyerLib.getInstance() }
        factory { NewUserTracker(get(), get(), get()) }
        factory { RegistrationDateTracker(get(), get()) }
        factory { YandexAnalyticsTracker() }
        factory { FirebaseTracker(get()) }
        factory { AppsFlyerTracker(get(), get()) }
        factory<AnalyticsByTags> { AnalyticsDispatcher(get(), get(), get()) }
        factory { TaggedTracker(get()) }
        // Explicit type arguments fix the three concrete trackers and their order. The broadcaster
        // below gets the same order, but because these are factories it receives separate
        // instances.
        factory { AnalyticsBatch(get<FirebaseTracker>(), get<YandexAnalyticsTracker>(), get<AppsFlyerTracker>()) }
        factory { AnalyticsBroadcaster(get<FirebaseTracker>(), get<YandexAnalyticsTracker>(), get<AppsFlyerTracker>()) }
    },
    firebaseModule
)
