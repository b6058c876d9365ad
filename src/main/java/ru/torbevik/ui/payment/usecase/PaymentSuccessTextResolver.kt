/*
 * Picks the success message resource after payment: id 1 standard, 2 pro, 3 audio; when only one
 * subscription level exists the audio message is used for any id.
 */
package ru.torbevik.ui.payment.usecase

import androidx.annotation.StringRes
import ru.torbevik.R
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

class PaymentSuccessTextResolver(
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck
) {

    @StringRes
    fun getSuccessTextResId(subscriptionTypeId: Int): Int {
        return if (isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()) {
            R.string.payment_success_thanks_audio
        } else when (subscriptionTypeId) {
            1 -> R.string.payment_success_thanks_standard
            2 -> R.string.payment_success_thanks_pro
            // Same resource as the single-level case.
            3 -> R.string.payment_success_thanks_audio
            else -> throw IllegalArgumentException("Unexpected subscription type id [$subscriptionTypeId].")
        }
    }
}
