/*
 * Turns a level into a string resource by passing it to a new SubscriptionResolver and that result
 * to a new SubscriptionNameMapper. Both are created on every call, and nothing is cached.
 */
package ru.torbevik.ui.payment.subscription

import androidx.annotation.StringRes
import ru.torbevik.subscription.mapping.SubscriptionNameMapper
import ru.torbevik.subscription.mapping.SubscriptionResolver

/**
 * Name of a subscription by its level (the subscription id, 0..4, of [SubscriptionResolver]).
 */
class SubscriptionNameResolver {

    @StringRes
    fun getNameRes(level: Int): Int =
        SubscriptionNameMapper().nameResource(SubscriptionResolver().subscriptionFor(level))
}
