/*
 * Builds the localized price-after-trial line. It fetches the monthly product for the given access
 * level (third argument true), formats the product's full user price and inserts the result into
 * R.string.price_after_trial.
 */
package ru.torbevik.subscription.ui.text

import android.content.res.Resources
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.feature.paywall.R
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.partner.usecase.ProductProvider

class PriceAfterTrialText(
    private val resources: Resources,
    private val formatPrice: PriceFormatter,
    private val getProductUseCase: ProductProvider
) {

    fun buildText(subscriptionLevel: AccessLevel): String {
        val product = getProductUseCase.get(subscriptionLevel, SubscriptionPeriod.MONTH, true)
        val price = formatPrice.format(product.price.fullPriceForUser)
        return resources.getString(R.string.price_after_trial, price)
    }
}
