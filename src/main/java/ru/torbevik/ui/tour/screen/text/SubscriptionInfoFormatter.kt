/*
 * Turns a product and its trial state into the styled subscription notice. buildInfo is the only
 * public entry point and picks one of four private builders. Each builder fills a string resource
 * with the pluralized trial length and, where needed, a formatted price and credit count. It then
 * parses the result with HtmlCompat in legacy mode, so markup in the resource becomes spans.
 */
package ru.torbevik.ui.tour.screen.text

import android.content.res.Resources
import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.math.BigDecimal
import ru.torbevik.R
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.credit.domain.interactor.CreditFeatureCheck
import ru.torbevik.model.Product

class SubscriptionInfoFormatter(
    private val resources: Resources,
    private val formatPriceUseCase: PriceFormatter,
    private val isCreditsEnabled: CreditFeatureCheck
) {

    private fun subscriptionInfo(): Spanned {
        val text = resources.getString(R.string.tour_subscription_info)
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun trialWithCreditsInfo(
        trialDays: Long,
        amount: BigDecimal,
        creditCount: Int
    ): Spanned {
        val text = resources.getString(
            R.string.subscription_info_trial_premium_with_credits,
            trialDaysText(trialDays),
            resources.getQuantityString(R.plurals.credit_count, creditCount, creditCount),
            formatPriceUseCase.format(amount)
        )
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun standardInfo(trialDays: Long, amount: BigDecimal): Spanned {
        val text = resources.getString(
            R.string.subscription_info_standard_without_credits,
            trialDaysText(trialDays),
            formatPriceUseCase.format(amount)
        )
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * All three trial builders share this, so the day phrase reads the same in each. The plural
     * form is chosen from the Int conversion, while the Long value fills the placeholder.
     */
    private fun trialDaysText(trialDays: Long): String {
        return resources.getQuantityString(R.plurals.payment_days, trialDays.toInt(), trialDays)
    }

    private fun trialInfo(trialDays: Long, amount: BigDecimal): Spanned {
        val text = resources.getString(
            R.string.tour_subscription_info_trial,
            trialDaysText(trialDays),
            formatPriceUseCase.format(amount)
        )
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * The checks run in order. A missing product, no trial or an unknown day count gives the
     * generic notice. If credits are off, trialInfo is used. Otherwise hasDiscount chooses between
     * the credits text and standardInfo. Every trial branch shows fullPriceForUser.
     */
    fun buildInfo(product: Product?, hasTrial: Boolean, trialDays: Long?): Spanned {
        if (product == null || !hasTrial || trialDays == null) return subscriptionInfo()
        // The feature check is invoked on every build and is not cached here.
        if (!isCreditsEnabled()) return trialInfo(trialDays, product.price.fullPriceForUser)

        // The value from product.discount supplies both the plural choice and the number shown in
        // the credits text.
        val creditCount: Int = product.discount

        return when {
            product.hasDiscount() -> trialWithCreditsInfo(
                trialDays,
                product.price.fullPriceForUser,
                creditCount
            )
            else -> standardInfo(trialDays, product.price.fullPriceForUser)
        }
    }
}
