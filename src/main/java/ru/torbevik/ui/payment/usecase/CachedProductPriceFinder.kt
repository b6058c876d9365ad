/*
 * Returns a level rank for a requested level id from cached distinct products sorted by ascending
 * rank: the lowest qualifying rank that has a discount, else the lowest qualifying rank.
 */
package ru.torbevik.ui.payment.usecase

import ru.torbevik.model.Product
import ru.torbevik.paywall2.CachedDistinctProducts

/**
 * Находит ближайший подходящий уровень подписки по кэшированным продуктам.
 */
class CachedProductPriceFinder(
    private val getCachedDistinctProducts: CachedDistinctProducts
) {

    fun findBestPrice(levelId: Int): Int {
        val products = getCachedDistinctProducts.getDistinctProducts().sortedWith(PriceComparator())
        // An empty cache throws IllegalStateException.
        check(products.isNotEmpty()) { "There is no cached products" }

        val productsByLevel = products.filter { it.level.rank >= levelId }
        if (productsByLevel.isEmpty()) {
            // No rank reaches levelId, so fall back to the highest rank; ranks [1, 2, 3] with
            // levelId 5 give 3.
            return products.last().level.rank
        }

        val productsWithDiscount = productsByLevel.filter { it.hasDiscount() }
        return if (productsWithDiscount.isEmpty()) {
            productsByLevel.first().level.rank
        } else {
            // Ranks [1, 2, 3], levelId 2, discount only on 3: returns 3; with no discounts at all,
            // returns 2.
            productsWithDiscount.first().level.rank
        }
    }

    private class PriceComparator : Comparator<Product> {
        override fun compare(o1: Product, o2: Product): Int =
            compareValues(o1.level.rank, o2.level.rank)
    }
}
