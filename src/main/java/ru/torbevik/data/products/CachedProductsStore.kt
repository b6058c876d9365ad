/*
 * Holds Products in memory. They can be set directly, or they are loaded once from the gateway's
 * cache when get() runs before any setProducts call.
 */
package ru.torbevik.data.products

import ru.torbevik.repository.getBlocking
import ru.torbevik.net.model.payments.Products

class CachedProductsStore(private val gateway: ProductsGateway) : ProductsStore {
    private lateinit var products: Products

    override fun setProducts(products: Products) {
        this.products = products
    }

    override fun get(): Products {
        // Nothing was set yet, fall back to the cached copy
        if (!::products.isInitialized) {
            timber.log.Timber.d("Trying to load products from cache")
            // A null result from getBlocking() fails here with NullPointerException through !!,
            // and get() then leaves products uninitialised.
            products = gateway.getBlocking()!!.payload
        }
        return products
    }
}
