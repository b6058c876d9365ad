/*
 * Chooses the payment screen title: the general subscriptions title when only one level exists,
 * otherwise standard for id 1 and premium for ids 2 and 3, throwing IllegalArgumentException on
 * other ids.
 */
package ru.torbevik.ui.payment.usecase

import androidx.annotation.StringRes
import ru.torbevik.R
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

class PaymentTitleResolver(
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck
) {

    @StringRes
    fun getTitleResId(subscriptionTypeId: Int): Int {
        return if (isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()) {
            R.string.payment_title_subscriptions
        } else when (subscriptionTypeId) {
            1 -> R.string.payment_title_standard
            2, 3 -> R.string.payment_title_premium
            else -> throw IllegalArgumentException("Unexpected subscription type id [$subscriptionTypeId].")
        }
    }
}
