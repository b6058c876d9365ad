/*
 * Builds the long subscription description from book counters, monthly non-renewing prices for the
 * audio and standard levels, and the trial length. invoke reads all inputs fresh on each call. It
 * chooses between two resource templates based on the isEnabled flag, and only the enabled
 * template also receives the policy link.
 */
package ru.torbevik.ui.payment.about

import android.content.res.Resources
import ru.torbevik.R
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.repository.FlagGateway
import ru.torbevik.partner.usecase.ProductProvider
import ru.torbevik.service.counter.LocalizedCounters
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.SubscriptionPeriod

internal class SubscriptionAboutText(
    private val googleApiAvailabilityGateway: FlagGateway,
    private val getFormattedBookCounters: LocalizedCounters,
    private val getProductUseCase: ProductProvider,
    private val formatPriceUseCase: PriceFormatter,
    private val resources: Resources,
) {

    /**
     * Looks up the monthly product without auto-renewal for the given level. If there is none, the
     * result is null, and that null is passed into the template as it is.
     */
    private fun formatProductPrice(accessLevel: AccessLevel): String? {
        return getProductUseCase.getOrNull(
            accessLevel = accessLevel,
            period = SubscriptionPeriod.MONTH,
            autoRenew = false,
        )?.let {
            formatPriceUseCase.format(price = it.price.fullPriceForUser)
        }
    }

    /**
     * days is used twice: truncated to Int it selects the plural form, and it is also the printed
     * number. For example, 7 picks the form for seven and prints 7.
     */
    operator fun invoke(days: Long): String {
        val priceAudio = formatProductPrice(AccessLevel.AUDIO)
        val standardPrice = formatProductPrice(AccessLevel.STANDARD)
        val counters = getFormattedBookCounters.getLocalizedCounters()
        // The ampersand is written as an HTML entity, and the finished text is rendered with
        // setRichHtml.
        val policyUrl = "https://support.google.com/googleplay/answer/7018481?" +
            "co=GENIE.Platform%3DAndroid&amp;oco=1"

        return if (googleApiAvailabilityGateway.isEnabled) {
            // totalBooks fills two separate placeholders in the template.
            resources.getString(
                R.string.about_subscription,
                counters.totalBooks,
                counters.standardBooks,
                counters.totalBooks,
                resources.getQuantityString(R.plurals.payment_days, days.toInt(), days),
                standardPrice,
                priceAudio,
                policyUrl
            )
        } else {
            resources.getString(
                R.string.about_subscription_no_gplay,
                counters.totalBooks,
                counters.standardBooks,
                counters.totalBooks,
                resources.getQuantityString(R.plurals.payment_days, days.toInt(), days),
                standardPrice,
                priceAudio
            )
        }
    }
}
