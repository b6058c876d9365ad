/*
 * Picks the first carousel page text for the gold Estonia paywall. When a strict trial can be
 * offered for the product's level rank, the text names the trial days plus the books-per-month
 * phrase; otherwise it names only the books-per-month phrase.
 */
package ru.torbevik.paywall2

import android.content.res.Resources

import ru.torbevik.R
import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator
import ru.torbevik.trial.interactor.StrictTrialOfferCheck
import ru.torbevik.model.Product

class GoldPaywallText(
        private val isSubscriptionTrialOfferAvailableForUser: StrictTrialOfferCheck,
        private val resources: Resources,
        private val getTrialDays: PriceCalculator,
        private val getBooksPerMonthText: BooksPerMonthFormatter
) {

    fun getPaywallText(product: Product): String {
        return if (isSubscriptionTrialOfferAvailableForUser.canOfferStrictTrial(product.level.rank)) {
            formatTrialText(product)
        } else {
            resources.getString(
                    R.string.paywall_carousel_estonia_with_credits_without_trial_text_gold_1,
                    getBooksPerMonthText.formatBooksPerMonth(product)
            )
        }
    }

    private fun formatTrialText(product: Product): String {
        // The day count is the calculatePrice result converted with toInt, then used both to pick
        // the plural form and as its format argument.
        val days = getTrialDays.calculatePrice(product).toInt()
        val daysFormatted = resources.getQuantityString(R.plurals.payment_days, days, days)
        return resources.getString(
                R.string.paywall_carousel_estonia_with_credits_text_gold_1,
                daysFormatted, getBooksPerMonthText.formatBooksPerMonth(product)
        )
    }
}
