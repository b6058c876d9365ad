/*
 * Registers networking dependencies in Koin: carrier and auth-state stores, key providers, HTTP
 * interceptors, a media URI resolver and Retrofit service interfaces. The local module is passed
 * to dependsOnList together with other module lists. Definitions are resolved lazily, so each
 * get() here only needs its type to be present in the started graph when first requested.
 */
package ru.torbevik.di.modules2

import com.google.android.exoplayer2.upstream.ResolvingDataSource
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.torbevik.feature.auth.oauth.KoinModules
import ru.torbevik.auth.provider.NameSource
import ru.torbevik.auth.provider.TitleSource
import ru.torbevik.data.repository.NetworkCarrierStore
import ru.torbevik.data.storage.DefaultUriFactory
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.modules.dependsOnList
import ru.torbevik.download.AppModules
import ru.torbevik.net.AcceptLanguageInterceptor
import ru.torbevik.net.AuthStateGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.NetworkCarrierInterceptor
import ru.torbevik.net.PaymentApi
import ru.torbevik.net.PrimaryKeyProvider
import ru.torbevik.net.SecondaryKeyProvider
import ru.torbevik.net.StoryService
import ru.torbevik.net.UnauthorizedInterceptor
import ru.torbevik.oauth.OAuthDataSourceFactory
import ru.torbevik.partner.ServerPathProvider
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.partner.usecase.ApiServerPathProvider

/**
 * Сетевые зависимости, фабрики, прочее.
 */
object NetworkModule {
    val modules = dependsOnList(
        module {
            // single keeps one instance for the whole graph, so every consumer of CarrierGateway
            // or AuthStateGateway shares its state.
            single<CarrierGateway> { NetworkCarrierStore() }
            single<AuthStateGateway> { AuthStateGateway() }
            factory<NameSource> { PrimaryKeyProvider() }
            factory<TitleSource> { SecondaryKeyProvider() }
            // Each interceptor takes one dependency resolved by type and is created anew on every
            // injection.
            factory { AcceptLanguageInterceptor(get()) }
            factory { NetworkCarrierInterceptor(get()) }
            factory { UnauthorizedInterceptor(get()) }
            factory<ResolvingDataSource.Resolver> { OAuthDataSourceFactory(get()) }
            factory<UriFactory> { DefaultUriFactory() }
            // MyBookApi is created once and cached, while StoryService and PaymentApi below are
            // rebuilt by Retrofit on each injection.
            single { get<Retrofit>().create(MyBookApi::class.java) }
            factory { get<Retrofit>().create(StoryService::class.java) }
            factory<ServerPathProvider> { ApiServerPathProvider() }
            factory { get<Retrofit>().create(PaymentApi::class.java) }
        },
        AppModules.modules + KoinModules.module + gsonModules,
    )
}
