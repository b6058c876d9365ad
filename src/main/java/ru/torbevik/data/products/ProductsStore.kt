/*
 * Holds the current Products. CachedProductsStore sets them directly or loads them on the first
 * get().
 */
package ru.torbevik.data.products

import ru.torbevik.net.model.payments.Products

interface ProductsStore {
    fun setProducts(products: Products)

    fun get(): Products
}
