/*
 * Picks the one cached product that fits an access level, a subscription period, a trial flag and
 * a discount flag. get narrows the products from CachedProductsSource in stages. It throws
 * NoSuchElementException when nothing fits and IllegalStateException when more than one product is
 * left; getOrNull turns only the first of these into null. Products are read from the source again
 * on every call.
 */
package ru.torbevik.cache.products

import ru.torbevik.common.toSingleLine
import ru.torbevik.partner.usecase.ProductProvider
import ru.torbevik.trial.interactor.CachedProductsSource
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.model.SubscriptionPeriod

class CachedProductFinder(
    private val getCachedProductsUseCase: CachedProductsSource
) : ProductProvider {

    /**
     * Only the no-match case becomes null. The too-many case raised by error() still propagates to
     * the caller.
     */
    override fun getOrNull(level: AccessLevel, duration: SubscriptionPeriod, isTrial: Boolean, withDiscount: Boolean): Product? {
        return try {
            get(level, duration, isTrial, withDiscount)
        } catch (cause: NoSuchElementException) {
            null
        }
    }

    override fun get(
        level: AccessLevel,
        duration: SubscriptionPeriod,
        isTrial: Boolean,
        withDiscount: Boolean
    ): Product {
        val products = getCachedProductsUseCase.getProducts()

        val matchingProducts = products
            .filter { it.level == level && it.duration == duration }
            .run {
                // A trial request keeps only auto-renewing products. So for isTrial = true, the
                // later autoRenew filter keeps every product that is left.
                if (isTrial) filter { it.autoRenew }
                else this
            }
            .run {
                if (withDiscount) this.filter {
                    it.hasDiscount()
                } else this
            }

        if (matchingProducts.isEmpty()) throw NoSuchElementException(
            """
                    Can't find any product with params 
                    [level = $level, duration = $duration, isTrial = $isTrial]
                """.toSingleLine()
        )

        if (matchingProducts.size == 1) return matchingProducts.single()

        // We have at least two products. Remove ones with different trialness (‘isAutoRenew’)
        val preferredProducts = matchingProducts.filter { it.autoRenew == isTrial }

        // Example: isTrial = false with matches A (autoRenew) and B (not) leaves only B, which is
        // returned. The count is zero only when isTrial is false and every match auto-renews.
        when (preferredProducts.count()) {
            0 -> throw NoSuchElementException(
                """
                    Can't find any product with params 
                    [level = $level, duration = $duration, isTrial = $isTrial]
                """.toSingleLine()
            )

            1 -> return preferredProducts.single()

            else -> error(
                """
                    Too many available products with params 
                    [level = $level, duration = $duration, isTrial = $isTrial], 
                    don't know which one to offer: ${preferredProducts.joinToString { it.sku }}
                """.toSingleLine()
            )
        }
    }
}
