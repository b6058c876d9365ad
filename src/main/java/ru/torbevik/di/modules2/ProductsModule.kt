/*
 * Wires products and currency handling into Koin: a preferences-backed gateway, one shared cached
 * store, the use cases that fetch and clear products, and price formatting built on stored
 * currency symbols. GetProductsUseCase receives the store, the symbol store and the resolver, so
 * the symbols it records are the ones CurrencyPriceFormatter later reads through the same single
 * InMemoryCurrencySymbolStore. Factories build a fresh object on each lookup, while the two
 * singles hold state that every consumer shares.
 */
package ru.torbevik.di.modules2

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.torbevik.data.currency.CurrencyCodeSymbolResolver
import ru.torbevik.data.currency.CurrencyPriceFormatter
import ru.torbevik.data.currency.CurrencySymbolResolver
import ru.torbevik.data.currency.CurrencySymbolStore
import ru.torbevik.data.currency.CurrentCurrencySymbolSource
import ru.torbevik.data.currency.InMemoryCurrencySymbolStore
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.data.currency.ProductCurrencySymbolSource
import ru.torbevik.data.products.CachedProductsStore
import ru.torbevik.data.products.PreferencesProductsGateway
import ru.torbevik.data.products.ProductsGateway
import ru.torbevik.data.products.ProductsStore
import ru.torbevik.cache.products.ClearProductsUseCase
import ru.torbevik.cache.products.GetProductsUseCase
import ru.torbevik.credit.domain.interactor.CreditFeatureCheck
import ru.torbevik.net.MyBookApi

object ProductsModule {

    val module = module {
        factory<ProductsGateway> {
            // "products" goes to the SharedPreferences factory as the file-name parameter and
            // again to the gateway as its third argument.
            PreferencesProductsGateway(get(parameters = { parametersOf("products") }), get(), "products")
        }
        // This is a single so every use case works against one cache, where a factory would give
        // each one its own store.
        single<ProductsStore> { CachedProductsStore(get()) }
        factory {
            val api = get<MyBookApi>()
            val productsStore = get<ProductsStore>()
            val currencySymbolResolver = get<CurrencySymbolResolver>()
            val currencySymbolStore = get<CurrencySymbolStore>()
            val productsGateway = get<ProductsGateway>()
            val creditFeatureCheck = get<CreditFeatureCheck>()
            GetProductsUseCase(
                api,
                productsStore,
                currencySymbolStore,
                currencySymbolResolver,
                creditFeatureCheck,
                productsGateway
            )
        }
        factory {
            ClearProductsUseCase(get())
        }
        // Single: the symbols GetProductsUseCase stores are the ones the formatters read.
        single<CurrencySymbolStore> { InMemoryCurrencySymbolStore() }
        factory<CurrencySymbolResolver> { CurrencyCodeSymbolResolver() }
        // The currency of the cached products, and prices written in it for the app's locale.
        factory<CurrentCurrencySymbolSource> { ProductCurrencySymbolSource(get(), get()) }
        factory<PriceFormatter> { CurrencyPriceFormatter(get(), get(), get()) }
    }
}
