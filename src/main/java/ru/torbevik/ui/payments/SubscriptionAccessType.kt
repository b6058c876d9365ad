/*
 * Maps a subscription ID to the string resource for its access level: 1 is standard, 2 and 3 are
 * pro, and 4 is rent-only; any other ID throws IllegalArgumentException.
 */
package ru.torbevik.ui.payments

import androidx.annotation.StringRes
import ru.torbevik.R

class SubscriptionAccessType {

    @StringRes
    fun getAccessTypeString(subscriptionId: Int) = when (subscriptionId) {
        1 -> R.string.settings_subscription_payments_access_standard
        2, 3 -> R.string.settings_subscription_payments_access_pro
        4 -> R.string.settings_subscription_payments_access_rent_only
        else -> throw IllegalArgumentException("Can't get access type string for subscriptionId = $subscriptionId")
    }
}
