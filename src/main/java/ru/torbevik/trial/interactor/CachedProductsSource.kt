package ru.torbevik.trial.interactor

import ru.torbevik.model.Product

/**
 * Источник списка закэшированных продуктов
 */
interface CachedProductsSource {

    fun getProducts(): List<Product>
}
