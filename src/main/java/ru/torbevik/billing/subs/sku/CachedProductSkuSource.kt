/*
 * Turns the products from CachedProductsSource into a list of their sku strings, in the same
 * order.
 */
package ru.torbevik.billing.subs.sku

import ru.torbevik.trial.interactor.CachedProductsSource

class CachedProductSkuSource(
        private val getCachedProductsUseCase: CachedProductsSource
) {

    fun getSkus(): List<String> = getCachedProductsUseCase.getProducts().map { it.sku }
}
