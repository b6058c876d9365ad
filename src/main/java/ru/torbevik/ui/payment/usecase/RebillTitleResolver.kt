/*
 * Chooses the rebill title resource: the singular-subscription title when only one level exists,
 * otherwise standard for id 1 and premium for ids 2 and 3; other ids throw only in the multi-level
 * case.
 */
package ru.torbevik.ui.payment.usecase

import androidx.annotation.StringRes
import ru.torbevik.R
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

class RebillTitleResolver(
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck
) {

    @StringRes
    fun getTitleResId(subscriptionTypeId: Int): Int {
        return if (isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()) {
            R.string.rebill_singular_subscription
        } else when (subscriptionTypeId) {
            1 -> R.string.rebill_standard
            2, 3 -> R.string.rebill_premium
            else -> throw IllegalArgumentException("Unexpected subscription type id [$subscriptionTypeId].")
        }
    }
}
