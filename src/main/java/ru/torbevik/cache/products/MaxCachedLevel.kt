/*
 * Gives the highest access level rank among the distinct cached products, computed again on every
 * read. An empty list throws IllegalStateException.
 */
package ru.torbevik.cache.products

import ru.torbevik.paywall2.CachedDistinctProducts

class MaxCachedLevel constructor(
    private val getCachedDistinctProducts: CachedDistinctProducts
) {

    val maxLevel: Int
        get() = getCachedDistinctProducts.getDistinctProducts()
            .maxBy { it.level.rank }
            ?.level?.rank
            ?: error("There is no cached products")

}
