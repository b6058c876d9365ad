/*
 * Always returns R.string.payment_subscription_till. The level argument is never read, so any
 * value, in or out of range, gives the same resource.
 */
package ru.torbevik.ui.payment.subscription

import androidx.annotation.StringRes
import ru.torbevik.R

/**
 * The "paid till" text (one date argument) for a subscription level; every level uses the text the
 * profile shows for a paid subscription.
 */
class TillDateResolver {

    @StringRes
    fun getTillDateRes(level: Int): Int = R.string.payment_subscription_till
}
