/*
 * Reduces the cached product list to one product per level rank, keeping the first product seen
 * and the original order.
 */
package ru.torbevik.paywall2

import ru.torbevik.trial.interactor.CachedProductsSource
import ru.torbevik.model.Product

class CachedDistinctProducts(
        private val getCachedProductsUseCase: CachedProductsSource
) {

    fun getDistinctProducts(): List<Product> {
        val products = getCachedProductsUseCase.getProducts()

        val ids = HashSet<Int>()
        val distinctProducts = ArrayList<Product>()
        for (product in products) {
            // add returns false for a rank already in the set, so ranks 2, 3, 2 keep only the
            // first two products.
            val isUnique = ids.add(product.level.rank)
            if (isUnique) {
                distinctProducts += product
            }
        }

        return distinctProducts
    }
}
