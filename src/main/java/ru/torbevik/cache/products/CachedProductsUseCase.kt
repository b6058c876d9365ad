/*
 * Turns the in-memory products into domain products. It drops entries with no product id, or whose
 * subscription matches no AccessLevel levelV2, so the mapper's id and level lookups succeed. Every
 * product gets the list's currency code.
 */
package ru.torbevik.cache.products

import ru.torbevik.data.products.ProductsStore
import ru.torbevik.trial.interactor.CachedProductsSource
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product

class CachedProductsUseCase(
    private val inMemoryProductsGateway: ProductsStore
) : CachedProductsSource {
    override fun getProducts(): List<Product> {
        val productsDto = inMemoryProductsGateway.get()
        return productsDto.products
            .filter { it.productId != null }
            .filter { dto ->
                AccessLevel.values().any {
                    it.levelV2 == dto.subscription
                }
            }
            .map { it.toDomain(productsDto.currency.code) }
    }
}
