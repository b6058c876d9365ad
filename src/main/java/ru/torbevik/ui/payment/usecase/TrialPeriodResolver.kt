/*
 * Resolves a product's free trial length in days through the PriceCalculator contract, trying
 * three sources in order: the Google Play SKU details matching the product's SKU, then the
 * product's expiryTime, then the configured default.
 */
package ru.torbevik.ui.payment.usecase

import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator
import ru.torbevik.model.Product
import ru.torbevik.billing.subs.sku.InMemorySkuDetailsSource

/** Извлекает продолжительность триального периода. */
class TrialPeriodResolver(
    private val getTrialDaysFromRemoteConfig: TrialDaysFromConfig,
    private val getTrialPeriodInDays: IsoPeriodParser,
    private val getInMemoryGooglePlayBillingSubscriptionSkuDetails: InMemorySkuDetailsSource
) : PriceCalculator {

    private fun trialDaysFromProduct(product: Product): Long? = product.expiryTime

    private fun trialDaysFromSkuDetails(product: Product): Long? {
        val productSku = product.sku
        val skuDetails = getInMemoryGooglePlayBillingSubscriptionSkuDetails.getSkuDetails()
            ?.firstOrNull { it.sku == productSku }
            ?: return null

        // A matched SKU always yields a number, so later sources are skipped even when a period
        // without a date part gives 0; "P1W" gives 7.
        return getTrialPeriodInDays.parseDays(skuDetails.freeTrialPeriod)
    }

    override fun calculatePrice(product: Product): Long {
        return trialDaysFromSkuDetails(product)
            ?: trialDaysFromProduct(product)
            ?: getTrialDaysFromRemoteConfig.getTrialDays()
    }
}
