package ru.torbevik.cache.products

import ru.torbevik.paywall2.CachedDistinctProducts

// Only requires the dependency at construction; keeps no reference to it
class DistinctProductsChecker constructor(getCachedDistinctProducts: CachedDistinctProducts)
