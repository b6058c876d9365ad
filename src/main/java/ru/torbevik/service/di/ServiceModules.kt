/*
 * Koin module wiring service-info storage and region lookup: a SharedPreferences-backed cache
 * gateway feeds one in-memory gateway, which RegionResolver reads and RegionChecker wraps.
 */
package ru.torbevik.service.di

import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.torbevik.region.resolve.RegionChecker
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.service.memory.CachedServiceInfoGateway
import ru.torbevik.service.memory.InMemoryServiceInfoGateway
import ru.torbevik.service.memory.PreferencesServiceInfoGateway
import ru.torbevik.service.memory.ServiceInfoCacheGateway

val module: Module = module {
    // The "service_info" parameter selects the SharedPreferences instance used for the cache
    factory<ServiceInfoCacheGateway> { PreferencesServiceInfoGateway(get { parametersOf("service_info") }, get()) }
    // Declared single, so every resolver shares one in-memory gateway instance, whereas the
    // factory entries build a new object on each request.
    single<InMemoryServiceInfoGateway> { CachedServiceInfoGateway(get()) }
    factory { RegionResolver(get()) }
    factory { RegionChecker(get()) }
}
