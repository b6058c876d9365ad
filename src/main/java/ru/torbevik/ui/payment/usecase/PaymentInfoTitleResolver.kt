/*
 * Chooses the payment info title resource: a generic subscription title when only one level
 * exists, otherwise the standard title for id 1 and the premium title for ids 2 and 3.
 */
package ru.torbevik.ui.payment.usecase

import androidx.annotation.StringRes
import ru.torbevik.R
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

class PaymentInfoTitleResolver(
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck
) {

    @StringRes
    fun getTitleResId(subscriptionTypeId: Int): Int {
        return if (isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()) {
            R.string.payment_info_subscription
        } else when (subscriptionTypeId) {
            1 -> R.string.payment_info_subscription_standard
            2, 3 -> R.string.payment_info_subscription_premium
            else -> throw IllegalArgumentException("Unexpected subscription type id [$subscriptionTypeId].")
        }
    }
}
