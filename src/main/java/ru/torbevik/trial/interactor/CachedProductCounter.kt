/*
 * Counts distinct level values among cached products, so three products over two levels give 2.
 */
package ru.torbevik.trial.interactor

class CachedProductCounter(private val getCachedProductsUseCase: CachedProductsSource) {

    fun countDistinctProducts(): Int {
        return getCachedProductsUseCase.getProducts().map { it.level }.toSet().size
    }
}
