/*
 * Returns the cached product with the highest level rank among those with a positive expiryTime
 * (null counts as 0), or null when none qualify.
 */
package ru.torbevik.ui.payment.usecase

import ru.torbevik.trial.interactor.CachedProductsSource
import ru.torbevik.model.Product
import timber.log.Timber

class CachedProductFinder(
    private val getCachedProductsUseCase: CachedProductsSource
) {

    /** Ищет и возвращает продукт из кэшированных продуктов. */
    fun findMostExpensiveCachedProduct(): Product? {
        return try {
            getCachedProductsUseCase.getProducts()
                .filter { (it.expiryTime ?: 0L) > 0L }
                .maxByOrNull { it.level.rank }
        } catch (e: Exception) {
            // Any failure from the product source is logged and reported as null.
            Timber.e(Exception("No cached products", e))
            null
        }
    }
}
