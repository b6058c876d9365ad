package ru.torbevik.feature.mobileoperator.pricing.domain

import ru.torbevik.model.Product

/**
 * Calculates prices of the products.
 */
interface PriceCalculator {

    /**
     * Calculates the price of the [product].
     */
    fun calculatePrice(product: Product): Long

}
