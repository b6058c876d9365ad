/*
 * Loads the product list from the network and pushes it into the in-memory stores, while
 * GetCachableDataUseCase handles the caching.
 */
package ru.torbevik.cache.products

import kotlinx.coroutines.rx2.await
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.data.currency.CurrencySymbolResolver
import ru.torbevik.data.currency.CurrencySymbolStore
import ru.torbevik.data.interactor.GetCachableDataUseCase
import ru.torbevik.data.products.ProductsGateway
import ru.torbevik.data.products.ProductsStore
import ru.torbevik.credit.domain.interactor.CreditFeatureCheck
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.payments.Products

class GetProductsUseCase internal constructor(
    private val myBookApi: MyBookApi,
    private val inMemoryProductsGateway: ProductsStore,
    private val currencySymbolGateway: CurrencySymbolStore,
    private val getCurrencySymbolUseCase: CurrencySymbolResolver,
    private val isCreditsEnabled: CreditFeatureCheck,
    productsGateway: ProductsGateway
) : GetCachableDataUseCase<Products>(productsGateway) {

    override suspend fun load(): Products {
        // When the credit feature is on, the price list endpoint replaces the plain products call.
        // Either call returns an Rx source that is awaited here.
        val deferredProducts = if (isCreditsEnabled()) myBookApi.getPriceList()
        else myBookApi.loadProducts()
        return deferredProducts.await()
    }

    /**
     * Both hooks run the same storing step, so a fresh load and a saved copy update the in-memory
     * state in the same way.
     */
    override fun onValueLoaded(data: Products) {
        storeProducts(data)
    }

    override fun onLoadedAndSaved(data: Products) {
        storeProducts(data)
    }

    /**
     * Fills the in-memory ProductsStore, reports the currency code to analytics, and caches the
     * symbol resolved for that ISO code.
     */
    private fun storeProducts(data: Products) {
        inMemoryProductsGateway.setProducts(data)
        AnalyticsTracker.setCurrencyCode(data.currency.code)

        val isoCurrencyCode = data.currency.code
        currencySymbolGateway.setSymbol(isoCurrencyCode, getCurrencySymbolUseCase.resolveSymbol(isoCurrencyCode))
    }

}
