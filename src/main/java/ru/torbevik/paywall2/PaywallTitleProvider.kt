/*
 * Maps a subscription type to a paywall title resource id, with a single available subscription
 * level overriding the type.
 */
package ru.torbevik.paywall2

import ru.torbevik.R
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

class PaywallTitleProvider(
        private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck
) {

    /**
     * On the single-level path any type is accepted; otherwise types outside 1 to 3 throw.
     */
    fun getTitleResId(subscriptionType: Int) = when {
        isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel() -> R.string.paywall_title_singular
        else -> when (subscriptionType) {
            1 -> R.string.paywall_title_standard
            2,
            3 -> R.string.paywall_title_premium
            else -> throw IllegalArgumentException("Unexpected subscription type id [$subscriptionType].")
        }
    }
}
