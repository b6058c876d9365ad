/*
 * Names the cacheable gateway for Products, which CachedProductsStore reads as its fallback.
 */
package ru.torbevik.data.products

import ru.torbevik.repository.CacheableDataGateway
import ru.torbevik.net.model.payments.Products

interface ProductsGateway : CacheableDataGateway<Products>
