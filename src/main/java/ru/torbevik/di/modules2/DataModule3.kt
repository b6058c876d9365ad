/*
 * Declares Koin factory bindings that build service-info consumers anew on every injection, each
 * reading from the InMemoryServiceInfoGateway resolved from the container. Dependencies are
 * resolved at injection time, so the gateway, API, storage and cache bindings must be in a loaded
 * module by then, or Koin fails when the consumer is first requested.
 */
package ru.torbevik.di.modules2

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.modules.dependsOnModule
import ru.torbevik.data.interactor.GetServiceInfoUseCase
import ru.torbevik.data.repository.PaymentMethodsStorage
import ru.torbevik.service.counter.LocalizedCounters
import ru.torbevik.service.memory.InMemoryServiceInfoGateway
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.service.memory.ServiceInfoCacheGateway
import ru.torbevik.feature.settings.domain.interactor.GiftsAvailabilityChecker
import ru.torbevik.feature.catalog.data.counts.provider.BooksCountProvider
import ru.torbevik.net.MyBookApi

public object DataModule3 {
    /**
     * Handed to dependsOnModule together with ru.torbevik.service.di.module, and the resulting
     * list is what callers load.
     */
    public val modules: List<Module> =
        dependsOnModule(
            module {
                // The only consumer here that also needs the network API, the payment methods
                // storage and the cache gateway.
                factory<GetServiceInfoUseCase> {
                    GetServiceInfoUseCase(
                        get<MyBookApi>(),
                        get<PaymentMethodsStorage>(),
                        get<InMemoryServiceInfoGateway>(),
                        get<ServiceInfoCacheGateway>()
                    )
                }
                factory<LocalizedCounters> {
                    LocalizedCounters(get<LocaleGateway>(), get<InMemoryServiceInfoGateway>())
                }
                factory<GiftsAvailabilityChecker> {
                    GiftsAvailabilityChecker(get<InMemoryServiceInfoGateway>())
                }
                // The book counts shown after a payment come from the same service info.
                factory<BooksCountProvider> {
                    BooksCountProvider(get<InMemoryServiceInfoGateway>())
                }
            },
            ru.torbevik.service.di.module
        )
}
