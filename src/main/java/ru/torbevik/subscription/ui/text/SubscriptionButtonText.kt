/*
 * Chooses the subscribe button label for an access level. Only AUDIO is handled. When the strict
 * trial check passes for its rank, the label carries a pluralized trial-day count computed by
 * PriceCalculator from the monthly product. Otherwise the label is the plain premium text.
 */
package ru.torbevik.subscription.ui.text

import android.content.res.Resources
import ru.torbevik.feature.paywall.R
import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator
import ru.torbevik.trial.interactor.StrictTrialOfferCheck
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.partner.usecase.ProductProvider

class SubscriptionButtonText(
    private val isSubscriptionTrialOfferAvailableForUser: StrictTrialOfferCheck,
    private val getProductUseCase: ProductProvider,
    private val getTrialDays: PriceCalculator,
    private val resources: Resources
) {

    fun buildText(subscriptionLevel: AccessLevel): String {
        return when {
            // Order matters: the trial branch must be tested before the plain AUDIO branch, or the
            // trial label would never be shown.
            subscriptionLevel == AccessLevel.AUDIO &&
                isSubscriptionTrialOfferAvailableForUser.canOfferStrictTrial(subscriptionLevel.rank) -> {
                val product = getProductUseCase.get(subscriptionLevel, SubscriptionPeriod.MONTH, true)
                val trialDays = getTrialDays.calculatePrice(product)
                resources.getString(
                    R.string.offer_button_trial_text,
                    resources.getQuantityString(R.plurals.payment_days, trialDays.toInt(), trialDays)
                )
            }
            // Reached for AUDIO only when the strict trial check fails. Every other level falls
            // through to the exception below.
            subscriptionLevel == AccessLevel.AUDIO -> resources.getString(R.string.get_premium_subscription)
            else -> throw IllegalArgumentException(
                "Unsupported case with subscriptionLevel=[$subscriptionLevel]"
            )
        }
    }
}
