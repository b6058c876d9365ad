/*
 * Maps a subscription type id to a payment background gradient: 1 gets the standard one, 2 and 3
 * the premium one, any other id throws IllegalArgumentException.
 */
package ru.torbevik.ui.payment.usecase

import androidx.annotation.DrawableRes
import ru.torbevik.R

class PaymentGradientResolver {

    @DrawableRes
    fun getGradientResId(subscriptionTypeId: Int): Int {
        return when (subscriptionTypeId) {
            1 -> R.drawable.bg_payment_standard_gradient
            2, 3 -> R.drawable.bg_payment_premium_gradient
            else -> throw IllegalArgumentException("Unexpected subscription type id [$subscriptionTypeId].")
        }
    }
}
