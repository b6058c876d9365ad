/*
 * A suspending call that empties the products gateway by delegating to its clear.
 */
package ru.torbevik.cache.products

import ru.torbevik.data.products.ProductsGateway

class ClearProductsUseCase(private val productsGateway: ProductsGateway) {
    suspend fun clearProducts() {
        productsGateway.clear()
    }
}
